package com.privovio.publicfeature.feature.newsfeed.view.common

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 瀏灠格式化工具
 */
object ViewCountFormatter {

    /**
     * 格式化結果
     * @property text 格式化後的文字
     * @property heatLevel 熱度等級
     */
    data class FormatResult(
        val text: String,
        val heatLevel: HeatLevel
    )

    /**
     * 熱度等級
     */
    enum class HeatLevel {
        HIGH,     // > 10,000
        MEDIUM,   // >= 5,000 AND <= 10,000
        NORMAL    // < 5,000
    }

    /**
     * 格式化瀏灠數
     *
     * @param count 瀏灠數
     * @return FormatResult 包含格式化文字與熱度等級
     */
    fun format(count: Long): FormatResult {
        // The text and the heat level both come from the same raw count, so the colour always
        // matches the number shown.
        val text = count.toNumberFormat(isShowThousandsSign = true)
        val heatLevel = getHeatLevel(count)

        return FormatResult(
            text = text,
            heatLevel = heatLevel
        )
    }

    /**
     * 根據瀏灠數決定熱度等級
     * 超過1萬：HIGH
     * 5000-1萬(含)：MEDIUM
     * 5000以下：NORMAL
     */
    private fun getHeatLevel(count: Long): HeatLevel {
        return when {
            // HIGH is checked before MEDIUM, so the boundary value 10,000 lands in MEDIUM (10,001
            // is HIGH, 5,000 is MEDIUM, 4,999 is NORMAL). Zero and negative counts fall through to
            // NORMAL.
            count > 10000-> HeatLevel.HIGH     // 超過1萬
            count >= 5000 -> HeatLevel.MEDIUM            // 5000-1萬(含)
            else -> HeatLevel.NORMAL                                // 5000以下
        }
    }

    /**
     * 根據熱度等級取得對應顔色
     * @param heatLevel 熱度等級
     * @param highColor 高熱度顔色
     * @param mediumColor 中等熱度顔色
     * @param normalColor 普通顔色
     * @return Color
     */
    fun getColor(
        heatLevel: HeatLevel,
        highColor: Color = Color(0xFFE53935),
        mediumColor: Color = Color(0xFFFF9800),
        normalColor: Color = Color(0xFF9E9E9E)
    ): Color {
        // The when covers every enum value, so adding a HeatLevel forces a new branch here.
        return when (heatLevel) {
            HeatLevel.HIGH -> highColor
            HeatLevel.MEDIUM -> mediumColor
            HeatLevel.NORMAL -> normalColor
        }
    }
}
