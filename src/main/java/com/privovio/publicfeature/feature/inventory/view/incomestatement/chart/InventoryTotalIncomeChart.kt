/*
 * Draws a gain/loss summary card with a pie chart, its percentage labels and legend on the left,
 * and two count-and-amount blocks on the right. Data flows from one nullable
 * InventoryIncomeStatistic. The commodity market values feed the pie and its percentages, while
 * the count and market-cap fields feed the right-hand blocks. Missing values become zero-sized
 * slices, a zero count or a "-" placeholder. The right column's measured width is passed down so
 * rememberAmountText can measure the full amount and switch to a Chinese-unit form when it does
 * not fit.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.chart

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.inventoryIncomeStatementAutoSize
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toChineseUnitFormat
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlin.math.floor

/**
 * 顯示個股持股總損益比重趨勢。
 *
 * @param statistic 總損益比重所需資料
 * @param onInfoClick 點擊資訊 icon 後執行的事件
 * @param modifier 外層修飾
 */
@Composable
fun InventoryTotalIncomeChart(
    statistic: InventoryIncomeStatistic?,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the bottom corners are rounded. The 44dp gap separates the chart group from the
    // statistics column, which takes the remaining width through weight(1f).
    Row(
        modifier = modifier
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
                shape = RoundedCornerShape(
                    bottomEnd = 10.dp,
                    bottomStart = 10.dp
                )
            )
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(44.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The info icon has no content description. Tapping it only invokes the caller's
            // onInfoClick.
            Image(
                modifier = Modifier.clickable(onClick = onInfoClick),
                painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_info_14),
                contentDescription = null,
            )

            Column {
                // The pie uses gainCommodityMarketValue and lossCommodityMarketValue, whereas the
                // statistic blocks below use gainMarketCap and lossMarketCap, so the percentages
                // and the displayed amounts come from different fields.
                TotalIncomePieChart(
                    gainCommodityMarketValue = statistic?.gainCommodityMarketValue,
                    lossCommodityMarketValue = statistic?.lossCommodityMarketValue
                )

                TotalIncomeChartLegend()
            }
        }

        // BoxWithConstraints exposes the width left after weight(1f). That maxWidth is handed to
        // both statistic blocks as the starting point for their amount-fitting calculation.
        BoxWithConstraints(
            modifier = Modifier.weight(1f)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The gain block is drawn first and coloured with the rise colour, and the loss
                // block below it uses the fall colour for both bar and amount.
                TotalIncomeStatistic(
                    barColor = LocalExtensionColorScheme.current.textAndIconRise,
                    countTitle = TW_GAIN_COUNT_TITLE,
                    count = statistic?.gainCount,
                    amountTitle = TW_GAIN_AMOUNT_TITLE,
                    amount = statistic?.gainMarketCap,
                    amountColor = LocalExtensionColorScheme.current.textAndIconRise,
                    statisticWidth = this@BoxWithConstraints.maxWidth,
                    modifier = Modifier.fillMaxWidth()
                )

                TotalIncomeStatistic(
                    barColor = LocalExtensionColorScheme.current.textAndIconFall,
                    countTitle = TW_LOSS_COUNT_TITLE,
                    count = statistic?.lossCount,
                    amountTitle = TW_LOSS_AMOUNT_TITLE,
                    amount = statistic?.lossMarketCap,
                    amountColor = LocalExtensionColorScheme.current.textAndIconFall,
                    statisticWidth = this@BoxWithConstraints.maxWidth,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * 顯示總損益比重圖表。
 */
@Composable
private fun TotalIncomePieChart(
    gainCommodityMarketValue: Long?,
    lossCommodityMarketValue: Long?,
    modifier: Modifier = Modifier,
) {
    // The theme colours are converted to ARGB ints because PieChart and PieDataSet are View-based
    // APIs that take int colours.
    val primaryColorInt = LocalExtensionColorScheme.current
        .textAndIconPrimary
        .toArgb()
    val gainColorInt = LocalExtensionColorScheme.current
        .textAndIconRise
        .toArgb()
    val lossColorInt = LocalExtensionColorScheme.current
        .textAndIconFall
        .toArgb()
    // Cached on the two values and slice colors, so a new InventoryIncomeStatistic with equal
    // amounts keeps the same set and does not re-trigger updateChart. A null amount becomes a
    // zero-valued slice.
    val dataSet = remember(gainCommodityMarketValue, lossCommodityMarketValue, gainColorInt, lossColorInt) {
        // Entries are built gain first, then loss, which matches the order of setColors below: the
        // first colour paints the gain slice and the second the loss slice.
        listOf(
            gainCommodityMarketValue to TOTAL_GAIN_ENTRY_LABEL,
            lossCommodityMarketValue to TOTAL_LOSS_ENTRY_LABEL
        )
            .map { (amount, label) -> PieEntry((amount ?: 0).toFloat(), label) }
            .let { PieDataSet(it, TOTAL_INCOME_CHART_LABEL) }
            .apply {
                // A 1f slice space leaves a thin gap between slices.
                sliceSpace = 1f
                // A zero selection shift keeps a tapped slice from popping outward.
                selectionShift = 0f
                // Slice values are not drawn because the percentages are shown as Compose labels
                // beside the chart.
                setDrawValues(false)
                setColors(gainColorInt, lossColorInt)
            }
    }
    // AndroidView calls this factory only when it creates the view, so the primaryColorInt key
    // affects only charts created after the colour changes.
    val createChart = remember(primaryColorInt) {
        { chartContext: Context ->
            PieChart(chartContext).apply {
                legend.isEnabled = false
                description.isEnabled = false
                setDrawEntryLabels(false)
                isHighlightPerTapEnabled = true
                isDrawHoleEnabled = false
                // Rotation is in degrees, so the first (gain) slice starts at 345 rather than the
                // default angle.
                rotationAngle = TOTAL_INCOME_START_ROTATION_ANGLE
                // The chart shows this text in the primary colour when it has no data to draw.
                setNoDataText("目前無法顯示")
                setNoDataTextColor(primaryColorInt)
                // The Y animation is started once at creation and lasts 1000 ms. Later data swaps
                // in updateChart only invalidate and do not replay it.
                animateY(
                    PIE_CHART_ANIMATION_DURATION_MILLIS,
                    Easing.EaseInOutQuad
                )
            }
        }
    }
    // AndroidView runs update after creation and again whenever this lambda changes, which happens
    // only when dataSet changes. Clearing the highlight drops any tapped selection that belonged
    // to the old entries, and invalidate forces a redraw with the new PieData.
    val updateChart = remember(dataSet) {
        { chart: PieChart ->
            chart.data = PieData(dataSet)
            chart.highlightValue(null)
            chart.invalidate()
        }
    }
    // Missing values count as zero. With the preview data, 148,364,364 + 6,433,532,666 =
    // 6,581,897,030.
    val totalAmount = (lossCommodityMarketValue ?: 0L) + (gainCommodityMarketValue ?: 0L)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AndroidView(
            factory = createChart,
            modifier = Modifier.size(PIE_CHART_SIZE),
            update = updateChart
        )

        // The label column has the same height as the chart, and the two labels are centred
        // vertically 20dp apart. The loss label is on top and the gain label below.
        Column(
            modifier = Modifier.height(PIE_CHART_SIZE),
            verticalArrangement = Arrangement.spacedBy(
                space = PIE_LABEL_VERTICAL_SPACING,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            PieValueLabel(
                text = toProportionText(lossCommodityMarketValue, totalAmount),
                color = LocalExtensionColorScheme.current.textAndIconFall
            )

            PieValueLabel(
                text = toProportionText(gainCommodityMarketValue, totalAmount),
                color = LocalExtensionColorScheme.current.textAndIconRise
            )
        }
    }
}

/**
 * 計算金額在總損益中的百分比。
 */
private fun toProportionText(
    amount: Long?,
    totalAmount: Long
): String {
    // A missing amount or a non-positive total yields "-". This covers the case where both values
    // are null or zero, so no division by zero happens. Otherwise the share is amount × 100 /
    // total. For the preview loss value, 6,433,532,666 × 100 / 6,581,897,030 is about 97.75 before
    // formatting to one decimal place and appending "%".
    return if (amount == null || totalAmount <= 0L) {
        NO_PROFIT_OR_LOSS_DATA
    } else {
        ((amount * PERCENT_MULTIPLIER) / totalAmount.toDouble()).toNumberFormat(
            decimalPointPlaceholderCount = 1
        ) + PERCENT_SUFFIX
    }
}

/**
 * 顯示圓形圖旁邊的百分比文字。
 */
@Composable
private fun PieValueLabel(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Each label is text indented 16dp, sitting above a 48dp by 1dp underline drawn in the same
    // colour.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = PIE_LABEL_TEXT_INDENT),
            text = text,
            color = color,
            fontSize = TEXT_FONT_SIZE_SP.textDp,
            lineHeight = TEXT_LINE_HEIGHT,
            maxLines = 1
        )

        Box(
            modifier = Modifier
                .width(PIE_LABEL_LINE_WIDTH)
                .height(PIE_LABEL_LINE_HEIGHT)
                .background(color = color)
        )
    }
}

/**
 * 顯示總損益比重圖例。
 */
@Composable
private fun TotalIncomeChartLegend(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rise and fall swatches sit edge to edge with no gap, and a 2dp spacer separates them
        // from the caption.
        Box(
            modifier = Modifier
                .size(LEGEND_COLOR_BOX_SIZE)
                .background(color = LocalExtensionColorScheme.current.textAndIconRise)
        )

        Box(
            modifier = Modifier
                .size(LEGEND_COLOR_BOX_SIZE)
                .background(color = LocalExtensionColorScheme.current.textAndIconFall)
        )

        Spacer(modifier = Modifier.width(LEGEND_COLOR_BOX_SPACING))

        Text(
            text = stringResource(R.string.public_feature_feature_inventory_gain_loss_proportion),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = TEXT_FONT_SIZE_SP.textDp,
            lineHeight = TEXT_LINE_HEIGHT,
            maxLines = 1
        )
    }
}

/**
 * 顯示獲利或賠損統計。
 */
@Composable
private fun TotalIncomeStatistic(
    barColor: Color,
    countTitle: String,
    count: Int?,
    amountTitle: String,
    amount: Long?,
    amountColor: Color,
    statisticWidth: Dp,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min sizes the row to its content height, so the bar's fillMaxHeight stretches
    // to exactly the height of the two text rows.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(STATISTIC_BAR_SPACING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This vertical bar is STATISTIC_BAR_WIDTH wide. That width, the 10dp spacing, the 63dp
        // title width and the 3dp title-value spacing are subtracted below to find the room left
        // for the amount.
        Box(
            modifier = Modifier
                .width(STATISTIC_BAR_WIDTH)
                .fillMaxHeight()
                .background(
                    color = barColor,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TotalIncomeStatisticRow(
                title = countTitle,
                value = "${count ?: 0}$CHINESE_COUNT_SUFFIX",
                valueColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                modifier = Modifier.fillMaxWidth()
            )

            // maxWidth is statisticWidth minus 2 + 10 + 63 + 3 = 78dp. For example, a 200dp column
            // leaves 122dp for the amount text.
            TotalIncomeStatisticRow(
                title = amountTitle,
                value = rememberAmountText(
                    amount = amount,
                    maxWidth = statisticWidth -
                            STATISTIC_BAR_WIDTH -
                            STATISTIC_BAR_SPACING -
                            STATISTIC_TITLE_WIDTH -
                            STATISTIC_TITLE_VALUE_SPACING
                ),
                valueColor = amountColor,
                modifier = Modifier.fillMaxWidth(),
                valueAutoSize = inventoryIncomeStatementAutoSize(STATISTIC_VALUE_FONT_SIZE_DP.textDp)
            )
        }
    }
}

/**
 * 計算金額顯示內容；完整金額放不下時改用中文單位格式。
 */
@Composable
private fun rememberAmountText(
    amount: Long?,
    maxWidth: Dp
): String {
    // The text measurer and density are read here so the measurement below can convert Dp to
    // pixels and lay out text outside composition.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val fontSizeDp = STATISTIC_TITLE_FONT_SIZE_DP.textDp
    // The result is cached per amount, width, font size and density, so text is re-measured only
    // when one of those changes.
    return remember(amount, maxWidth, fontSizeDp, density) {
        if (amount == null) {
            NO_MONEY_DATA
        } else {
            // This is the full form: a one-decimal, thousands-separated number followed by the
            // currency suffix.
            val fullAmountText = amount.toNumberFormat(
                decimalPointPlaceholderCount = 1,
                isShowThousandsSign = true
            ) + AMOUNT_SUFFIX
            // The width is floored to whole pixels, reduced by a 1px safety gap and clamped at
            // zero. For example, 122dp at density 2.0 gives 244px, then 243px.
            val availableWidthPx = with(density) {
                (floor(maxWidth.toPx()) - AMOUNT_WIDTH_SAFE_GAP_PX)
                    .coerceAtLeast(0f)
            }
            // Measurement uses the value style at the title font size, on a single line without
            // wrapping, so only the natural width is compared against the available pixels.
            val isAmountFit = textMeasurer.measure(
                text = fullAmountText,
                style = STATISTIC_VALUE_MEASURE_TEXT_STYLE.copy(fontSize = fontSizeDp),
                softWrap = false,
                maxLines = 1
            ).size.width <= availableWidthPx

            // If the full text fits it is kept; otherwise the amount is reformatted with
            // toChineseUnitFormat and the same suffix.
            if (isAmountFit) {
                fullAmountText
            } else {
                amount.toChineseUnitFormat() + AMOUNT_SUFFIX
            }
        }
    }
}

/**
 * 顯示一列獲利或賠損統計。
 */
@Composable
private fun TotalIncomeStatisticRow(
    title: String,
    value: String,
    valueColor: Color,
    modifier: Modifier = Modifier,
    valueAutoSize: TextAutoSize? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(STATISTIC_TITLE_VALUE_SPACING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title column has a fixed 63dp width and is ellipsized, so the value always starts at
        // the same offset that rememberAmountText subtracted.
        Text(
            modifier = Modifier.width(STATISTIC_TITLE_WIDTH),
            text = title,
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = STATISTIC_TITLE_FONT_SIZE_DP.textDp,
            lineHeight = TEXT_LINE_HEIGHT,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // A non-null autoSize selects the size-less measure style. Without one, the fixed 14-unit
        // style from statisticValueTextStyle applies.
        val textStyle = valueAutoSize?.let { STATISTIC_VALUE_MEASURE_TEXT_STYLE }
            ?: statisticValueTextStyle()

        // BasicText takes the colour through a ColorProducer rather than inside the style, and it
        // ellipsizes on one line if auto-sizing still overflows.
        BasicText(
            text = value,
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            autoSize = valueAutoSize,
            color = ColorProducer { valueColor }
        )
    }
}

/**
 * 提供獲利或賠損統計價格文字樣式。
 */
@Composable
private fun statisticValueTextStyle(): TextStyle {
    // This style shares weight, letter spacing and line height with
    // STATISTIC_VALUE_MEASURE_TEXT_STYLE and adds a fixed font size.
    return TextStyle(
        fontSize = STATISTIC_VALUE_FONT_SIZE_DP.textDp,
        fontWeight = FontWeight.Medium,
        letterSpacing = STATISTIC_VALUE_LETTER_SPACING.em,
        lineHeight = TEXT_LINE_HEIGHT
    )
}

/**
 * The preview renders the card on the surface colour, with sample data in which losses dominate
 * the pie.
 */
@Preview
@Composable
private fun InventoryTotalIncomeChartPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Box(
            modifier = Modifier
                .background(LocalExtensionColorScheme.current.surfacePrimary)
                .padding(16.dp)
        ) {
            InventoryTotalIncomeChart(
                onInfoClick = {},
                statistic = InventoryIncomeStatistic(
                    today = 0L, todayRate = 0.0, total = -84814L, totalRate = -0.1,
                    marketValue = 6581897030L, cost = 6581981844L,
                    gainCount = 12500,
                    gainCommodityMarketValue = 148364364L,
                    gainMarketCap = 1856091L,
                    lossCount = 3500,
                    lossCommodityMarketValue = 6433532666L,
                    lossMarketCap = 1940905L
                )
            )
        }
    }
}

/**
 * These labels identify the data set and entries inside the chart only. They are not drawn because
 * the legend and entry labels are disabled.
 */
private const val TOTAL_INCOME_CHART_LABEL = "TotalIncomeChartLabel"
private const val TOTAL_GAIN_ENTRY_LABEL = "TotalGainEntryLabel"
private const val TOTAL_LOSS_ENTRY_LABEL = "TotalLossEntryLabel"
private const val CHINESE_COUNT_SUFFIX = "檔"
/**
 * This placeholder is shown by toProportionText when a percentage cannot be computed.
 */
private const val NO_PROFIT_OR_LOSS_DATA = "-"
/**
 * This placeholder is shown by rememberAmountText when the amount is null.
 */
private const val NO_MONEY_DATA = "-"
private const val PERCENT_SUFFIX = "%"
private const val AMOUNT_SUFFIX = "元"
/**
 * This multiplier turns the amount-to-total ratio into a percentage.
 */
private const val PERCENT_MULTIPLIER = 100.0
private const val PIE_CHART_ANIMATION_DURATION_MILLIS = 1000
/**
 * This is the pie's starting rotation in degrees.
 */
private const val TOTAL_INCOME_START_ROTATION_ANGLE = 345f
private const val TEXT_FONT_SIZE_SP = 14
private const val STATISTIC_TITLE_FONT_SIZE_DP = 12
private const val STATISTIC_VALUE_FONT_SIZE_DP = 14
/**
 * This many pixels are subtracted from the available width before the fit check, so a text that
 * exactly fills the space falls back to the unit format.
 */
private const val AMOUNT_WIDTH_SAFE_GAP_PX = 1f
private const val STATISTIC_VALUE_LETTER_SPACING = 0.02

/**
 * This size is shared by the chart view and the label column, keeping the labels vertically
 * aligned with the pie.
 */
private val PIE_CHART_SIZE = 68.dp
private val PIE_LABEL_LINE_WIDTH = 48.dp
private val PIE_LABEL_LINE_HEIGHT = 1.dp
private val PIE_LABEL_TEXT_INDENT = 16.dp
private val PIE_LABEL_VERTICAL_SPACING = 20.dp
private val LEGEND_COLOR_BOX_SIZE = 6.dp
private val LEGEND_COLOR_BOX_SPACING = 2.dp
private val STATISTIC_BAR_WIDTH = 2.dp
private val STATISTIC_BAR_SPACING = 10.dp
/**
 * The title width is used both for the title Text and in the amount width subtraction, so these
 * two uses must stay in step.
 */
private val STATISTIC_TITLE_WIDTH = 63.dp
private val STATISTIC_TITLE_VALUE_SPACING = 3.dp

private const val TW_GAIN_COUNT_TITLE = "獲利檔數："
private const val TW_LOSS_COUNT_TITLE = "虧損檔數："
private const val TW_GAIN_AMOUNT_TITLE = "獲利金額："
private const val TW_LOSS_AMOUNT_TITLE = "虧損金額："
private val TEXT_LINE_HEIGHT = 1.2.em

/**
 * This style has no font size on purpose. rememberAmountText copies in a size for measuring, and
 * auto-size supplies one when rendering.
 */
private val STATISTIC_VALUE_MEASURE_TEXT_STYLE = TextStyle(
    fontWeight = FontWeight.Medium,
    letterSpacing = STATISTIC_VALUE_LETTER_SPACING.em,
    lineHeight = TEXT_LINE_HEIGHT
)
