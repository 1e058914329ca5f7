package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.ui.graphics.Color

/**
 * Stock colours the forum image placeholders name: Input_Bg is the light grey of an empty input box.
 */
internal object StockColor {
    val Input_Bg = Color(0xFFF2F3F5)
}
