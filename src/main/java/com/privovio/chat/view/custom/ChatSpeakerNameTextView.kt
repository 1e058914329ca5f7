package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.integration.R

/**
 * The element is used in chat view item and group announcement item to show speaker name.
 */
class ChatSpeakerNameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatSpeakerNameTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
