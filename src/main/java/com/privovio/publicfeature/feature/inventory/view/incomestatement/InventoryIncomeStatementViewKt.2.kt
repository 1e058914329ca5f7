/*
 * Renders the total income section as a Compose row that pairs an MPAndroidChart pie chart with
 * gain and loss figures read from one nullable InventoryIncomeStatistic. The statistic first
 * becomes a remembered PieDataSet, a remembered factory builds and styles the PieChart view, and a
 * remembered update lambda wraps the data set in PieData and pushes it into that view. AndroidView
 * joins these, running the factory when it creates the view and the update to apply data. The
 * right-hand column reads the same statistic directly for counts and amounts, so the chart and the
 * text always describe the same object.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

// Total income section of the inventory income statement screen: the gain and
// loss pie chart and the figures listed beside it.
@Composable
private fun TotalIncomeChart(
    statistic: InventoryIncomeStatistic?,
    onClick:() -> Unit,
    modifier: Modifier = Modifier,
) {
    // Converted to an ARGB int because the PieChart view takes Android color ints rather than
    // Compose colors; it is read here so it can key the remembered factory.
    val descriptionTextColor = LocalExtensionColorScheme.current.textAndIconPrimary.toArgb()
    // Called with 1 and -1 to get the colors for a positive and a negative change; the first
    // colors the gain slice and the second the loss slice.
    val riseColor = getPriceChangeColor(1).toArgb()
    val fallColor = getPriceChangeColor(-1).toArgb()
    // Keyed on statistic and the slice colors, so the entry list and data set are rebuilt when a
    // new statistic or theme color arrives, not on every recomposition.
    val chartDataSet = remember(statistic, riseColor, fallColor) {
        // The order matters: gain comes first and loss second, and both setColors and
        // setValueTextColors below assign their colors in this same order.
        val entries = listOf(
            statistic?.gainCommodityMarketValue to "TotalGainEntryLabel",
            statistic?.lossCommodityMarketValue to "TotalLossEntryLabel",
        ).map {
            // A null statistic or a null market value becomes 0F, so the data set always has two
            // entries; with both at zero the data set has a zero total.
            PieEntry(it.first?.toFloat() ?: 0F, it.second)
        }
        // The label strings here never appear on screen, because the factory disables the legend
        // and entry labels.
        PieDataSet(entries, "TotalIncomeChartLabel")
            .apply {
                // Sets a small gap between the two slices.
                sliceSpace = 1F
                valueLinePart1OffsetPercentage = 60.0f
                valueLinePart1Length = 0.5f
                valueLinePart2Length = 1f
                // With the value-line settings above, this draws each slice's percentage outside
                // the pie, joined to the slice by a two-part line.
                yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                // A zero shift keeps a tapped slice from pushing outward, although highlighting
                // per tap stays enabled.
                selectionShift = 0F
                setColors(riseColor, fallColor)
            }
    }
    // Keyed on the text color so a theme change produces a new factory lambda; the lambda only
    // sets how the view starts out and carries no data.
    val chartFactory = remember(descriptionTextColor){
        { context: Context ->
            PieChart(context)
                .apply {
                    setExtraBottomOffset(4F)
                    legend.isEnabled = false
                    // Percent mode makes the chart show each slice as a share of the total, e.g.
                    // gain 300 and loss 100 display as 75% and 25%.
                    setUsePercentValues(true)
                    description.isEnabled = false
                    setDrawEntryLabels(false)
                    setHighlightPerTapEnabled(true)
                    isDrawHoleEnabled = false
                    rotationAngle = 345F
                    // The no-data text is shown only while the chart has no data, which is the
                    // case until the update lambda sets data with a non-zero total.
                    setNoDataText("目前無法顯示")
                    setNoDataTextColor(descriptionTextColor)
                    // The Y animation is started once here, when the view is created, and not on
                    // later data updates.
                    animateY(1000, Easing.EaseInOutQuad)
                }

        }
    }
    // A new lambda instance is created when the data set or either slice color changes, and that
    // new instance is what AndroidView applies to the existing chart.
    val chartUpdate = remember(chartDataSet, riseColor, fallColor){
        { pieChart: PieChart ->
            val pieData = PieData(chartDataSet)
                .apply {
                    // PercentFormatter takes the chart so it can check percent mode and add a
                    // percent sign to each value.
                    setValueFormatter(PercentFormatter(pieChart))
                    setValueTextSize(11F)
                    // Value text colors are applied per entry in order, so each percentage label
                    // matches its own slice color.
                    setValueTextColors(listOf(riseColor, fallColor))
                }
            pieChart.data = pieData.takeIf { it.yValueSum != 0F }
            // Clearing the highlight stops a slice tapped under the old data from staying selected
            // after new data arrives.
            pieChart.highlightValue(null)
            // Setting data does not redraw the chart on its own, so invalidate is needed for the
            // new values to appear.
            pieChart.invalidate()
        }
    }
    // Two columns of weight 1 with a fixed 36dp spacer between them split the remaining width
    // evenly between the chart and the figures.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
                .padding(top = 16.dp)
        ) {
            // The info icon is the only clickable element in the section, and it hands taps to the
            // caller's onClick; it has no content description.
            Image(
                painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_info_14),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 24.dp)
                    .clickable(onClick = onClick)
            )
            // The chart is held at 100dp tall while filling the column width.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                factory = chartFactory,
                update = chartUpdate
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The legend swatches take their colors from the theme's rise and fall colors, not
                // from the getPriceChangeColor values used by the chart.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(LocalExtensionColorScheme.current.textAndIconRise)
                )
                Spacer(modifier = Modifier.width(2.dp))
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(LocalExtensionColorScheme.current.textAndIconFall)
                )
                Spacer(modifier = Modifier.width(2.dp))
                // A single caption follows both swatches, so the pair labels the chart as a whole
                // rather than each slice.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_inventory_gain_loss_proportion),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 10.textDp
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.width(36.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // A 2.55dp bar, 41dp tall, marks the gain block in the rise color and spans its
                // two text rows.
                Box(
                    modifier = Modifier
                        .padding(end = 6.45f.dp)
                        .width(2.55f.dp)
                        .height(41.dp)
                        .background(LocalExtensionColorScheme.current.textAndIconRise)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Labels take weight 1 and values weight 2, so in each row the label gets
                        // one third of the width and the value two thirds; maxLines keeps the
                        // label to one line.
                        Text(
                            text = "獲利檔數：",
                            modifier = Modifier.weight(1f),
                            color = LocalExtensionColorScheme.current.textAndIconTertiary,
                            fontSize = 12.textDp,
                            maxLines = 1
                        )
                        // A null statistic or count is shown as 0.
                        Text(
                            text = "${statistic?.gainCount ?: 0}檔",
                            modifier = Modifier.weight(2f),
                            color = LocalExtensionColorScheme.current.textAndIconPrimary,
                            fontSize = 13.textDp
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "獲利金額：",
                            modifier = Modifier.weight(1f),
                            color = LocalExtensionColorScheme.current.textAndIconTertiary,
                            fontSize = 12.textDp,
                            maxLines = 1
                        )
                        // The amount goes through toNumberFormat with grouping on and zero
                        // fraction digits, and the currency unit is appended after it.
                        Text(
                            text = statistic?.gainMarketCap?.let {
                                it.toNumberFormat(
                                    maximumFractionDigits = 0,
                                    scale = 1,
                                    isGroupingUsed = true
                                )
                            }.orEmpty() + "元",
                            modifier = Modifier.weight(2f),
                            color = LocalExtensionColorScheme.current.textAndIconRise,
                            fontSize = 13.textDp
                        )
                    }
                }
            }
            // The loss block below repeats the gain block's layout using the fall color and the
            // loss fields.
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 6.45f.dp)
                        .width(2.55f.dp)
                        .height(41.dp)
                        .background(LocalExtensionColorScheme.current.textAndIconFall)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "虧損檔數：",
                            modifier = Modifier.weight(1f),
                            color = LocalExtensionColorScheme.current.textAndIconTertiary,
                            fontSize = 12.textDp,
                            maxLines = 1
                        )
                        // A null statistic or loss count is shown as 0, the same as the gain
                        // count.
                        Text(
                            text = "${statistic?.lossCount ?: 0}檔",
                            modifier = Modifier.weight(2f),
                            color = LocalExtensionColorScheme.current.textAndIconPrimary,
                            fontSize = 13.textDp
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "虧損金額：",
                            modifier = Modifier.weight(1f),
                            color = LocalExtensionColorScheme.current.textAndIconTertiary,
                            fontSize = 12.textDp,
                            maxLines = 1
                        )
                        // Formatted with the same settings as the gain amount so the two figures
                        // line up in style.
                        Text(
                            text = statistic?.lossMarketCap?.let {
                                it.toNumberFormat(
                                    maximumFractionDigits = 0,
                                    scale = 1,
                                    isGroupingUsed = true
                                )
                            }.orEmpty() + "元",
                            modifier = Modifier.weight(2f),
                            color = LocalExtensionColorScheme.current.textAndIconFall,
                            fontSize = 13.textDp
                        )
                    }
                }
            }
        }
    }
}
