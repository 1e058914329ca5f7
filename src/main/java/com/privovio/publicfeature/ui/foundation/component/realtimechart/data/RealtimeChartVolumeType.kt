/*
 * Describes, for each volume kind, how the realtime chart labels and formats its volume axis and
 * highlighted value. Each kind supplies a label color taken from the color scheme, a unit string
 * resource, an optional highlight suffix, a flag for aligning the unit with the axis bottom, and a
 * highlight text format. StockOddLot reuses Stock's color, alignment and formatting, and only
 * swaps in odd-lot and share units.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode

/**
 * Sealed, so a `when` over it is exhaustive across Index, Stock and StockOddLot.
 */
sealed class RealtimeChartVolumeType {

    /**
     * 軸線刻度文字顏色
     */
    abstract val axisLabelColor: (ExtensionColorScheme) -> Color

    /**
     * 交易量單位字串 resId
     * 譬如 股票的交易量單位是 "張"
     */
    abstract val axisUnitLabelResId: Int

    /**
     * 反白交易量需要後綴字，若不需要則傳入 null
     * 譬如股票顯示 "(1000股)"
     */
    abstract val highlightUnitSuffixResId: Int?

    /**
     * 是否軸的底線，對齊 交易量文字
     * 只有股票類的 交易量文字 與底線對齊
     * 其餘不需要
     */
    abstract val isUnitLabelAlignedToAxisBottom: Boolean

    /**
     * 反白顯示的文字格式
     */
    abstract fun formatHighlightValue(value: Float): String

    data object Index : RealtimeChartVolumeType() {
        /**
         * Index labels use the secondary text/icon color, while the stock kinds call
         * chartColorOrDefault with 2.
         */
        override val axisLabelColor: (ExtensionColorScheme) -> Color = { it.textAndIconSecondary }
        override val axisUnitLabelResId: Int = R.string.public_feature_ui_hundred_million
        /**
         * A null suffix means the highlighted index volume shows only the formatted number.
         */
        override val highlightUnitSuffixResId: Int? = null
        override val isUnitLabelAlignedToAxisBottom: Boolean = false
        override fun formatHighlightValue(value: Float): String {
            // RoundingMode.DOWN truncates digits beyond the two kept decimals instead of rounding
            // them up.
            return value.toNumberFormat(
                decimalPointFillZeroCount = 2,
                decimalPointPlaceholderCount = 2,
                roundingMode = RoundingMode.DOWN
            )
        }
    }

    data object Stock : RealtimeChartVolumeType() {
        override val axisLabelColor: (ExtensionColorScheme) -> Color = { it.chartColorOrDefault(2) }
        override val axisUnitLabelResId: Int = R.string.public_feature_ui_lot
        override val highlightUnitSuffixResId: Int? = R.string.public_feature_ui_1000_shares
        override val isUnitLabelAlignedToAxisBottom: Boolean = true
        override fun formatHighlightValue(value: Float): String {
            // With zero decimals and RoundingMode.DOWN, any fractional volume is cut off rather
            // than rounded.
            return value.toNumberFormat(
                decimalPointPlaceholderCount = 0,
                roundingMode = RoundingMode.DOWN
            )
        }
    }

    data object StockOddLot : RealtimeChartVolumeType() {
        /**
         * Reads Stock's value so odd-lot label styling stays in step with Stock.
         */
        override val axisLabelColor: (ExtensionColorScheme) -> Color = Stock.axisLabelColor
        override val axisUnitLabelResId: Int = R.string.public_feature_ui_odd_lot
        override val highlightUnitSuffixResId: Int? = R.string.public_feature_ui_shares
        override val isUnitLabelAlignedToAxisBottom: Boolean = Stock.isUnitLabelAlignedToAxisBottom
        override fun formatHighlightValue(value: Float): String {
            // Delegating keeps odd-lot highlight numbers formatted exactly like Stock's; only the
            // unit resources differ.
            return Stock.formatHighlightValue(value = value)
        }
    }
}
