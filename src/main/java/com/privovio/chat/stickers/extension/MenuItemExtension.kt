package com.privovio.chat.stickers.extension

import android.text.Html
import android.text.Spanned
import android.view.MenuItem

import java.util.Locale

/**
 * Set [MenuItem] title color
 *
 * @param color color
 */
internal fun MenuItem.setTitleColor(color: Int) {
    // Drops the two alpha digits, e.g. 0xFF336699 becomes "336699", since the font color takes RGB
    // only.
    val colorString = Integer.toHexString(color).uppercase(Locale.ROOT).substring(2)
    title = "<font color='#$colorString'>$title</font>".parseAsHtml()
}

/**
 * Parse as Html
 *
 * @return Html
 */
internal fun String.parseAsHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
