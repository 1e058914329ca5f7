package com.privovio.chat.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.privovio.integration.R

/**
 * The element is used in fragment to represent the top bar.
 */
class ChatToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatToolbarStyle
) : Toolbar(context, attrs, defStyleAttr)
