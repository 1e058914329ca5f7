package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.integration.R

/**
 * The element is to show the speaker name、message content which replied the message.
 */
class ReplyMessageFrameConstrainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatReplyMessageFrameConstrainLayout
) : ConstraintLayout(context, attrs, defStyleAttr)
