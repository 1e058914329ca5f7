package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.integration.R

/**
 * The element is used in chat group announcement item view which is show the announcement content.
 */
class ChatAnnouncementMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatAnnouncementMessageTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
