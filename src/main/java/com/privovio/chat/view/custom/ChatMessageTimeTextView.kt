package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.integration.R

/**
 * The element is used in chat view item to show message create time.
 */
class ChatMessageTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatMessageTimeTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
