/*
 * Works out the summary column's display strings and one shared value font size by measuring text
 * with a TextMeasurer against the column's pixel bounds. The available width and height come
 * first, then a descending list of candidate sizes. Each of the three values is fitted by a binary
 * search over that list, falling back to an abbreviated form when the full text fails. The cost
 * line is checked separately at the smallest size. The whole result is cached and recomputed only
 * when the statistic, column size or density changes.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryStatisticSummaryTexts
import com.privovio.publicfeature.utils.extension.toChineseUnitFormat
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import kotlin.math.floor
import kotlin.math.max

/**
 * 計算收益概覽三個數字與成本的顯示文字及共用字級。
 *
 * - 候選字級從 [VALUE_MAX_FONT_SIZE_SP] 每次遞減 [resolutionHeightStep]，直到 [SUMMARY_MIN_FONT_SIZE_DP]；
 * - 每個數字先找完整文字放得下的最大字級，放不下時改用單位縮寫，縮寫也放不下則用最小字級；
 * - 三個數字取最小的字級共用；
 * - 成本在最小字級單行放得下完整文字時顯示完整，否則顯示縮寫。
 */
@Composable
internal fun rememberInventoryStatisticSummaryTexts(
    statistic: InventoryIncomeStatistic?,
    columnWidth: Dp,
    columnHeight: Dp
): InventoryStatisticSummaryTexts {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val baseStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.02.em,
        lineHeight = 1.2.em
    )

    // Only these four keys trigger a new measurement; baseStyle is rebuilt each composition but is
    // not a key.
    return remember(statistic, columnWidth, columnHeight, density) {
        if (statistic == null) {
            // With no statistic, nothing is measured: the three values are empty, cost shows a
            // dash placeholder, and the maximum size is used.
            return@remember InventoryStatisticSummaryTexts(
                todayIncomeText = "",
                totalIncomeText = "",
                marketValueText = "",
                costText = "成本 -",
                valueFontSize = VALUE_MAX_FONT_SIZE_SP.sp
            )
        }

        // Width is floored to whole pixels, then 1px is removed and the result clamped at 0; for
        // example, 120.7px becomes 119px.
        val contentWidthPxWithBuffer =
            (floor(with(density) { columnWidth.toPx() }) - INNER_WIDTH_BUFFER_PX).coerceAtLeast(0f)

        // The minimum is in dp and the maximum in sp, so font scale moves only the maximum. At
        // density 2 and scale 1 they are 28px and 44px.
        val minFontSizePx = with(density) { SUMMARY_MIN_FONT_SIZE_DP.dp.toPx() }
        val maxFontSizePx = with(density) { VALUE_MAX_FONT_SIZE_SP.sp.toPx() }

        val resolutionPenaltyPx = run {
            val lineHeightPx = singleLineHeightPx(
                textMeasurer = textMeasurer,
                textStyle = TextStyle(
                    fontSize = with(density) { SUMMARY_TITLE_FONT_SIZE_DP.dp.toSp() },
                    lineHeight = 1.2.em
                )
            ).toFloat()
            // The title row's height is the taller of one title text line and the title icon.
            max(lineHeightPx, with(density) { SUMMARY_TITLE_ICON_HEIGHT.toPx() })
        }
        // 欄高扣除緩衝、標題列、最小字級單行（成本列）、兩個列間距與數字高度緩衝後，留給數字的高度
        val contentHeightPxWithBuffer = run {
            val outer = floor(with(density) { columnHeight.toPx() })
            // bandMin is the height of the cost row, measured as one line at the smallest size.
            val bandMin = singleLineHeightPx(
                textMeasurer = textMeasurer,
                textStyle = baseStyle.copy(
                    fontSize = with(density) { kotlin.math.min(minFontSizePx, maxFontSizePx).toSp() }
                )
            ).toFloat()
            val spacings = with(density) { SUMMARY_COLUMN_ROW_SPACING.toPx() } * 2
            // If the column is too short, safe goes negative and is clamped to 0, so no candidate
            // can fit the height.
            val safe = outer - INNER_HEIGHT_BUFFER_PX - resolutionPenaltyPx - bandMin - spacings -
                with(density) { SUMMARY_VALUE_HEIGHT_BUFFER.toPx() }
            safe.coerceAtLeast(0f)
        }

        // Candidates step down by 1.dp from the maximum while still above the minimum, then the
        // minimum is appended. At density 2 this gives 44, 42 … 30, then 28. If the maximum is not
        // above the minimum, the list is only the smaller of the two, so it is never empty.
        val candidateFontSizesPx: List<Float> = buildList {
            var value = maxFontSizePx
            while (value > minFontSizePx) {
                add(value)
                value -= with(density) { resolutionHeightStep.toPx() }
            }
            val minPx = kotlin.math.min(minFontSizePx, maxFontSizePx)
            add(minPx)
        }

        // 找出候選字級中（由大到小）能放下文字的最大字級，都放不下時回傳 null
        fun fitFontSizePx(content: String): Float? {
            // The largest size is tried first, so the usual case costs one measurement.
            val largest = candidateFontSizesPx.first()
            if (isLayoutRichTextContained(
                    textMeasurer = textMeasurer,
                    baseStyle = baseStyle,
                    fontSizeSp = with(density) { largest.toSp() },
                    content = content,
                    maxWidthPx = contentWidthPxWithBuffer,
                    maxHeightPx = contentHeightPxWithBuffer
                )
            ) {
                return largest
            }
            // The binary search covers indices 1..lastIndex and treats fitting as monotonic,
            // moving toward larger sizes after each success. With a single candidate, low > high,
            // so it returns null at once.
            var low = 1
            var high = candidateFontSizesPx.lastIndex
            var best: Float? = null

            while (low <= high) {
                val mid = (low + high) / 2
                val size = candidateFontSizesPx[mid]
                val fits = isLayoutRichTextContained(
                    textMeasurer = textMeasurer,
                    baseStyle = baseStyle,
                    fontSizeSp = with(density) { size.toSp() },
                    content = content,
                    maxWidthPx = contentWidthPxWithBuffer,
                    maxHeightPx = contentHeightPxWithBuffer
                )
                if (fits) {
                    best = size
                    high = mid - 1
                } else {
                    low = mid + 1
                }
            }
            return best
        }

        // 完整文字放得下就用完整，否則改用縮寫；縮寫也放不下時使用最小字級
        fun resolveValue(full: String, abbreviated: String): Pair<String, Float> {
            val fullFontSizePx = fitFontSizePx(full)
            if (fullFontSizePx != null) {
                return full to fullFontSizePx
            }
            val abbreviatedFontSizePx = fitFontSizePx(abbreviated)
            // If even the abbreviation does not fit, it still gets the smallest candidate, and the
            // text may overflow.
            return abbreviated to (abbreviatedFontSizePx ?: candidateFontSizesPx.last())
        }

        // Today and total pass a "+" positive prefix to both forms; market value and cost pass
        // none.
        val (todayValueText, todayValueFontSizePx) = resolveValue(
            full = toIncomeFullText(statistic.today),
            abbreviated = statistic.today.toChineseUnitFormat(positivePrefix = "+")
        )
        val (totalValueText, totalValueFontSizePx) = resolveValue(
            full = toIncomeFullText(statistic.total),
            abbreviated = statistic.total.toChineseUnitFormat(positivePrefix = "+")
        )
        val (marketValueText, marketValueFontSizePx) = resolveValue(
            full = toAmountFullText(statistic.marketValue),
            abbreviated = statistic.marketValue.toChineseUnitFormat()
        )

        val costValueText = run {
            // The cost line is checked only against width, at the smallest size; its height is
            // already reserved as bandMin.
            val fullCostText = "成本 " + toAmountFullText(statistic.cost)
            val fullCostTextWidth = measuredTextWidth(
                textMeasurer = textMeasurer,
                textStyle = baseStyle,
                content = fullCostText,
                fontSizeSp = with(density) { kotlin.math.min(minFontSizePx, maxFontSizePx).toSp() }
            )
            if (fullCostTextWidth <= contentWidthPxWithBuffer) {
                fullCostText
            } else {
                "成本 " + statistic.cost.toChineseUnitFormat()
            }
        }

        // All three values share the smallest of their fitted sizes, so one long number shrinks
        // the others too.
        val summaryValueFontSizePx = kotlin.math.min(
            todayValueFontSizePx,
            kotlin.math.min(totalValueFontSizePx, marketValueFontSizePx)
        )
        InventoryStatisticSummaryTexts(
            todayIncomeText = todayValueText,
            totalIncomeText = totalValueText,
            marketValueText = marketValueText,
            costText = costValueText,
            valueFontSize = with(density) { summaryValueFontSizePx.toSp() }
        )
    }
}

/**
 * 單行文字的高度 (px)
 */
private fun singleLineHeightPx(
    textMeasurer: TextMeasurer,
    textStyle: TextStyle
): Int {
    // The height depends only on the style, so a single "0" is enough to measure it.
    return textMeasurer.measure("0", textStyle, maxLines = 1).size.height
}

private fun measuredTextWidth(
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    content: String,
    fontSizeSp: TextUnit
): Float {
    // Wrapping is turned off so the width is the natural one-line width rather than a wrapped
    // width.
    return textMeasurer.measure(
        text = content,
        style = textStyle.copy(fontSize = fontSizeSp),
        softWrap = false,
        maxLines = 1
    ).size.width.toFloat()
}

/**
 * 單行文字以指定字級是否放得進區域內
 */
private fun isLayoutRichTextContained(
    textMeasurer: TextMeasurer,
    baseStyle: TextStyle,
    fontSizeSp: TextUnit,
    content: String,
    maxWidthPx: Float,
    maxHeightPx: Float,
): Boolean {
    val measured = textMeasurer.measure(
        text = content,
        style = baseStyle.copy(fontSize = fontSizeSp),
        softWrap = false,
        maxLines = 1
    )
    // Both width and height must be within bounds; a size that fits the width but is taller than
    // the space left for values fails.
    return measured.size.width <= maxWidthPx &&
        measured.size.height <= maxHeightPx
}

/**
 * Shows no decimals, rounds toward zero, uses thousands separators and passes "+" as the positive
 * prefix.
 */
private fun toIncomeFullText(value: Long): String {
    return value.toNumberFormat(
        decimalPointPlaceholderCount = 0,
        roundingMode = RoundingMode.DOWN,
        positivePrefix = "+",
        isShowThousandsSign = true
    )
}

/**
 * Same as the income format, but with no prefix argument.
 */
private fun toAmountFullText(value: Long): String {
    return value.toNumberFormat(
        decimalPointPlaceholderCount = 0,
        roundingMode = RoundingMode.DOWN,
        isShowThousandsSign = true
    )
}

// 概覽數字的最小字級
internal const val SUMMARY_MIN_FONT_SIZE_DP = 14
// 概覽標題的字級，用於計算標題列高度
internal const val SUMMARY_TITLE_FONT_SIZE_DP = 16
// 欄寬與欄高各扣除的緩衝 (px)
private const val INNER_WIDTH_BUFFER_PX = 1f
/**
 * Subtracted once from the floored column height.
 */
private const val INNER_HEIGHT_BUFFER_PX = 1f
// 候選字級每次遞減的間距
private val resolutionHeightStep = 1.dp
// 概覽數字的最大字級
private const val VALUE_MAX_FONT_SIZE_SP = 22
/**
 * Compared with the title line height; the taller one is the title row height.
 */
private val SUMMARY_TITLE_ICON_HEIGHT = 18.dp
// 概覽欄內各列之間的間距
val SUMMARY_COLUMN_ROW_SPACING = 2.dp
/**
 * Extra height kept back below the space for values, on top of the title row, cost row and two
 * spacings.
 */
private val SUMMARY_VALUE_HEIGHT_BUFFER = 4.dp
