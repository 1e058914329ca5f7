package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.integration.R

/**
 * The element is used in reply message view to show the reply content message.
 */
class ReplyMessageContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatReplyMessageContentTextView
) : AppCompatTextView(context, attrs, defStyleAttr)
