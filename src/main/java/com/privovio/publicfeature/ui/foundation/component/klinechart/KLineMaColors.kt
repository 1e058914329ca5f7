/*
 * Maps moving-average labels such as "20" or "20EMA" to colors from a seven-color theme palette. A
 * label's leading digits pick a fixed slot from the EMA table when the label ends in "EMA", and
 * from the MA table otherwise. Day counts not in the table fall back to the count modulo 7. The
 * palette is read from the composition local, so both overloads of of() must run inside
 * composition.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault

/**
 * K 線均線顏色對應，集中管理標籤與顏色的綁定關係。
 */
object KLineMaColors {

    /** MA 線顏色索引：5,10,20,60,120,240 各對應固定顏色，其餘由 % 調色盤循環。 */
    private val MA_COLOR_INDEXES = mapOf(5 to 0, 10 to 1, 20 to 2, 60 to 3, 120 to 4, 240 to 5)

    /** EMA 線顏色索引：只定 5、20、60 各自對應固定顏色，其餘由 % 調色盤循環。 */
    private val EMA_COLOR_INDEXES = mapOf(5 to 6, 20 to 5, 60 to 1)

    private const val EMA_SUFFIX = "EMA"
    private const val PALETTE_SIZE = 7

    /** 回傳 [label] 對應的均線顏色。 */
    @Composable
    fun of(label: String): Color = palette()[label.toColorIndex()]

    /** 回傳 [labels] 對應的均線顏色清單。 */
    @Composable
    fun of(labels: List<String>): List<Color> {
        // Builds the palette once and reuses it for every label in the list.
        val colors = palette()
        return labels.map { colors[it.toColorIndex()] }
    }

    @Composable
    private fun palette(): List<Color> {
        val scheme = LocalExtensionColorScheme.current
        return listOf(
            scheme.chartColorOrDefault(1),
            scheme.chartColorOrDefault(2),
            scheme.chartColorOrDefault(3),
            scheme.chartColorOrDefault(4),
            scheme.chartColorOrDefault(5),
            scheme.chartColorOrDefault(6),
            scheme.chartColorOrDefault(7)
        )
    }

    /** 以 EMA 結尾的標籤查 EMA 表，其餘查 MA 表；查無則以 7 色循環；無法解析開頭天數時，一律回傳第一個顏色。 */
    private fun String.toColorIndex(): Int {
        // A label with no leading digits, such as "EMA", gets index 0.
        val number = takeWhile { it.isDigit() }.toIntOrNull() ?: return 0
        val index = if (endsWith(EMA_SUFFIX)) EMA_COLOR_INDEXES[number]
                    else MA_COLOR_INDEXES[number]
        // Both tables only hold indexes 0 to 6, and the day count is never negative, so the index
        // always falls inside the palette. For example, "30" is not in the MA table and gives 30 %
        // 7 = 2, while "20EMA" maps to 5.
        return index ?: (number % PALETTE_SIZE)
    }
}
