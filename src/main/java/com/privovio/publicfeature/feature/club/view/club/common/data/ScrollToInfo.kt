/*
 * Target item index for a scroll, with alignment defaulting to TOP.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data

data class ScrollToInfo(
    val index: Int,
    val alignment: Alignment = Alignment.TOP
) {
    enum class Alignment {
        TOP, CENTER, BOTTOM
    }
}
