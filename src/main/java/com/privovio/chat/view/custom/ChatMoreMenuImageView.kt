package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privovio.integration.R

/**
 * The element is used in chat view item and group announcement item as item menu for the message what it can action.
 */
class ChatMoreMenuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatMoreMenuImageViewStyle
) : AppCompatImageView(context, attrs, defStyleAttr)
