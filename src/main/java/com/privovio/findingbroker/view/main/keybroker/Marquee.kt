package com.privovio.findingbroker.view.main.keybroker

import androidx.annotation.ColorInt

/**
 * The key-broker page's marquee: its announcements and colours (null keeps the view's own).
 */
data class Marquee(
    val isEnable: Boolean,
    val announcement: List<Content>,
    @ColorInt val backgroundColor: Int?,
    @ColorInt val textColor: Int?,
    val iconUrl: String
) {
    data class Content(val text: String, val url: String)
}
