/*
 * Shows how a holding's market value is split across products, as a donut pie chart with a centred
 * caption beside a legend list. The same statistic.marketCapChartContent list feeds both sides:
 * each item becomes one pie slice and one legend row, in list order. Both sides read the same
 * five-color palette from marketCapIncomeChartItemColors, so for the first five items slice i and
 * legend row i share a color. The chart is a classic Android PieChart hosted through AndroidView,
 * so Compose colors are converted to ARGB ints before they reach it.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryMarketCapChartItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import androidx.compose.ui.graphics.toArgb

/**
 * 庫存圖表 - 損益 - 各產品市值占比(圓餅圖)
 *
 * @param statistic 持倉損益的統計類別
 * @param modifier Modifier
 */
@Composable
fun InventoryMarketCapIncomeChart(
    statistic: InventoryIncomeStatistic?,
    modifier: Modifier = Modifier
) {
    // A null statistic renders nothing at all, not even the background row.
    statistic ?: return

    val colorScheme = LocalExtensionColorScheme.current
    val marketCapChartContent = statistic.marketCapChartContent

    Row(
        modifier = modifier
            .background(colorScheme.surfaceBackground1)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The palette is remembered per color scheme and used as a key below, so switching theme
        // rebuilds the pie data with the new colors.
        val colors = marketCapIncomeChartItemColors()
        // PieChart is an Android View and takes color ints, not Compose Color, hence the toArgb
        // conversions.
        val backgroundColor = colorScheme.surfaceBackground1.toArgb()
        val textAndIconPrimary = colorScheme.textAndIconPrimary.toArgb()
        Box(
            modifier = Modifier.size(DONUT_CHART_SIZE),
            contentAlignment = Alignment.Center
        ) {
            // Rebuilt only when the content list or palette changes, so ordinary recompositions
            // hand the same PieData to update.
            val pieData = remember(marketCapChartContent, colors) {
                val entries = marketCapChartContent.map {
                    // The slice labels are empty because names appear in the legend list instead.
                    // Slice angles are each value's share of the total, so 61.3, 28.7 and 10 give
                    // 220.68°, 103.32° and 36°.
                    PieEntry(it.proportion, "")
                }

                val pieDataSet = PieDataSet(entries, MARKET_CAP_CHART_LABEL).apply {
                    // No value text is drawn on the slices, and selectionShift 0 stops a tapped
                    // slice from moving outward.
                    setDrawValues(false)
                    selectionShift = 0f
                    setColors(colors.map { it.toArgb() })
                }

                PieData(pieDataSet)
            }

            // factory runs once to build and configure the view; update runs on later
            // recompositions to push the remembered pieData, and invalidate forces a redraw.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    PieChart(
                        context
                    ).apply {
                        // Zero extra offsets let the donut fill the whole 97dp box.
                        setExtraOffsets(0f, 0f, 0f, 0f)
                        legend.isEnabled = false
                        description.isEnabled = false
                        isNestedScrollingEnabled = false
                        // Percent mode only affects value text, which is turned off above.
                        setUsePercentValues(true)
                        isDrawHoleEnabled = true
                        // The hole is 68% of the radius, so in the 97dp box it is about 66dp
                        // across, leaving room for the centred caption.
                        holeRadius = 68f
                        // Rotation is disabled so touches do not spin the chart.
                        isRotationEnabled = false
                        setHoleColor(backgroundColor)
                        // Shown by the chart when it has no data to draw, in the theme's primary
                        // text color.
                        setNoDataText("目前無法顯示")
                        setNoDataTextColor(textAndIconPrimary)
                        // Slices sweep in over 1000 ms when the view is first created.
                        animateY(1000, Easing.EaseInOutQuad)
                    }
                },
                update = { pieChart ->
                    pieChart.data = pieData
                    pieChart.invalidate()
                }
            )

            // The Box centres this caption, so it sits inside the donut hole.
            Text(
                text = "持股佔比",
                color = colorScheme.textAndIconPrimary,
                fontSize = LEGEND_FONT_SIZE_DP.textDp,
                lineHeight = 1.2.em
            )
        }

        Spacer(modifier = Modifier.width(40.dp))

        // weight(1f) gives the legend all width left after the 97dp chart and the 40dp gap.
        MarketCapChartContentList(
            content = marketCapChartContent,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * The five colors are in slice order: item 0 gets complementaryColor1, and so on.
 */
@Composable
private fun marketCapIncomeChartItemColors(): List<Color> {
    val colorScheme = LocalExtensionColorScheme.current
    return remember(colorScheme) {
        listOf(
            colorScheme.complementaryColor1,
            colorScheme.complementaryColor2,
            colorScheme.complementaryColor3,
            colorScheme.complementaryColor4,
            colorScheme.complementaryColor5
        )
    }
}

/**
 * Lists one legend row per item, colored by the item's index in the same palette as the pie.
 */
@Composable
private fun MarketCapChartContentList(
    content: List<InventoryMarketCapChartItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        val colors = marketCapIncomeChartItemColors()
        content.forEachIndexed { index, item ->
            // Items beyond the palette fall back to the theme's chart color
            val backgroundColor = colors.getOrNull(index) ?: LocalExtensionColorScheme.current.chartColorOrDefault(5)
            MarketCapChartItemView(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = backgroundColor,
                item = item
            )
            // The gap goes only between rows: three items give two 4dp spacers, and one item gives
            // none.
            if (index < content.lastIndex) {
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/**
 * One legend row: an 8dp color square, the product name, then its percentage.
 */
@Composable
private fun MarketCapChartItemView(
    backgroundColor: Color,
    item: InventoryMarketCapChartItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(backgroundColor)
        )
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        val textStyle = TextStyle(
            fontSize = LEGEND_FONT_SIZE_DP.textDp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.02.em,
            lineHeight = 1.2.em
        )
        // The name takes the leftover width and is cut to one ellipsized line, so a long name
        // cannot push the percentage out of the row.
        BasicText(
            text = item.commodityName,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
            color = { textColor }
        )
        // The proportion is already a percentage value such as 61.3, so only the "%" sign is
        // appended after formatting.
        BasicText(
            text = "${
                item.proportion.toNumberFormat(
                    decimalPointPlaceholderCount = 2,
                    decimalPointFillZeroCount = 1
                )
            }%",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
            color = { textColor }
        )
    }
}

/**
 * Sample view with three items under the ChipK theme.
 */
@Composable
private fun InventoryMarketCapThreeIncomeChartPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryMarketCapIncomeChart(previewThreeInventoryIncomeStatistic)
    }
}

/**
 * Sample view with five items, which exactly fills the palette so no row uses the fallback color.
 */
@Composable
private fun InventoryMarketCapFiveIncomeChartPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryMarketCapIncomeChart(previewFiveInventoryIncomeStatistic)
    }
}

/**
 * Used as the data set label; the chart legend and description are disabled, so it is not drawn.
 */
private const val MARKET_CAP_CHART_LABEL = "DistributionPieChart"

/**
 * The sample figures agree with each other: marketValue 1796000 minus cost 1619186 gives total
 * 176814, and the proportions 61.3, 28.7 and 10 add to 100.
 */
val previewThreeInventoryIncomeStatistic = InventoryIncomeStatistic(
    today = 96000,
    todayRate = 5.6,
    total = 176814,
    totalRate = 11.1,
    marketValue = 1796000,
    cost = 1619186,
    gainCommodityMarketValue = 1796000,
    lossCommodityMarketValue = 0,
    gainCount = 3,
    gainMarketCap = 1796000,
    lossCount = 0,
    lossMarketCap = 0,
    marketCapChartContent = listOf(
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_ffa902,
            commodityName = "聯發科",
            proportion = 61.3f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_e95b33,
            commodityName = "台積電",
            proportion = 28.7f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_9f5ebb,
            commodityName = "鴻海",
            proportion = 10f
        )
    )
)

/**
 * copy keeps every field of the three-item sample except cost, marketValue and the chart list,
 * whose five proportions also add to 100.
 */
val previewFiveInventoryIncomeStatistic = previewThreeInventoryIncomeStatistic.copy(
    cost = 1619186001,
    marketValue = 174960001,
    marketCapChartContent = listOf(
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_ffa902,
            commodityName = "元大高股息",
            proportion = 30f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_e95b33,
            commodityName = "台積電",
            proportion = 23f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_9f5ebb,
            commodityName = "國泰永續高股息",
            proportion = 23f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_ffa902,
            commodityName = "聯發科",
            proportion = 13f
        ),
        InventoryMarketCapChartItem(
            colorId = R.color.public_feature_feature_inventory_color_e95b33,
            commodityName = "其他",
            proportion = 11f
        )
    )
)

/**
 * Fixed square size of the donut chart and of its centred caption box.
 */
private val DONUT_CHART_SIZE = 97.dp

/**
 * Shared by the centre caption and both legend texts.
 */
private const val LEGEND_FONT_SIZE_DP = 14
