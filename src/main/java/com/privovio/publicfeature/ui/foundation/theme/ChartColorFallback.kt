/*
 * Resolves a chart color by its 1-based slot in ExtensionColorScheme, where chartColorAt maps
 * slots 1 to 10 to chart1 to chart10. When the theme leaves a slot Black, chartColorOrDefault
 * returns entry index - 1 of DEFAULT_CHART_COLORS instead.
 */
package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.ui.graphics.Color

private val DEFAULT_CHART_COLORS = listOf(
    ColorFFFFA53B,
    ColorFF00B0E9,
    ColorFF4083CE,
    ColorFFD694FF,
    ColorFFEC8B9A,
    ColorFFFF5B37,
    ColorFF32C4CD,
    ColorFFFFFFFF, // chart8: fallback to white
    ColorFFFFFFFF, // chart9: fallback to white
    ColorFFFFFFFF, // chart10: fallback to white
)

/**
 * 取得第 [index] 個圖表顏色 (1-10)。
 * 若該色位為 Black，改用硬編碼的預設值取代。
 */
fun ExtensionColorScheme.chartColorOrDefault(index: Int): Color {
    // An index outside 1 to 10 yields Color.Unspecified, with no fallback.
    val color: Color = chartColorAt(index) ?: return Color.Unspecified
    if (color == Color.Black) {
        // For example, a Black chart3 returns the third list entry, ColorFF4083CE.
        return DEFAULT_CHART_COLORS.getOrNull(index - 1) ?: color
    }
    return color
}

private fun ExtensionColorScheme.chartColorAt(index: Int): Color? {
    return when (index) {
        1 -> chart1
        2 -> chart2
        3 -> chart3
        4 -> chart4
        5 -> chart5
        6 -> chart6
        7 -> chart7
        8 -> chart8
        9 -> chart9
        10 -> chart10
        else -> null
    }
}
