/*
 * Maps five key price levels, top to bottom, to chart colors: the constants are positions in the
 * list that the composable builds from the current extension color scheme.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault

internal const val KEY_PRICE_COLOR_INDEX_TOP = 0
internal const val KEY_PRICE_COLOR_INDEX_NEAR_HIGH = 1
internal const val KEY_PRICE_COLOR_INDEX_MID = 2
internal const val KEY_PRICE_COLOR_INDEX_NEAR_LOW = 3
internal const val KEY_PRICE_COLOR_INDEX_BOTTOM = 4

/** 關鍵價位線的 chart 色票，依 KEY_PRICE_COLOR_INDEX_* 的順序排列 */
@Composable
fun keyPriceLineColors(): List<Color> {
    val extColor = LocalExtensionColorScheme.current
    // The list order must match the constants, e.g. KEY_PRICE_COLOR_INDEX_MID (2) picks
    // chartColorOrDefault(1).
    return listOf(
        extColor.chartColorOrDefault(6),
        extColor.chartColorOrDefault(5),
        extColor.chartColorOrDefault(1),
        extColor.chartColorOrDefault(7),
        extColor.chartColorOrDefault(2)
    )
}
