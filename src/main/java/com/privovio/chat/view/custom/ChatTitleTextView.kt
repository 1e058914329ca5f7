package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.integration.R

/**
 * The element is used in fragment to show title text of top bar.
 */
class ChatTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatTitleTextStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
