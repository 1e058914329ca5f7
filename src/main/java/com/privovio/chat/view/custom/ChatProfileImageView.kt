/*
 * Image view for a speaker's profile picture that reads an optional placeholder drawable from its
 * attributes during construction and exposes it for callers to use.
 */
package com.privovio.chat.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privovio.integration.R

/**
 * The element is used in chat view item and group announcement item to show the speaker profile image.
 */
class ChatProfileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.cmoneyChatProfileImageViewStyle
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var placeholderDrawable: Drawable? = null

    init {
        // Values resolve from the XML attributes first, then the default style attribute, then the
        // Chat_Chat_Announcement style.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CMoneyChatProfileImageView,
            defStyleAttr,
            R.style.Chat_Chat_Announcement
        )
        try {
            placeholderDrawable =
                typedArray.getDrawable(R.styleable.CMoneyChatProfileImageView_placeholderDrawable)
        } finally {
            // Recycling in finally releases the TypedArray even if reading the drawable throws.
            typedArray.recycle()
        }
    }
}
