/*
 * Draws realtime statistics as label-and-value pairs from a RealtimeStatisticUiState, which it
 * only reads and never stores. RealtimeStatisticView walks the state's blocks and puts a divider
 * between neighbouring blocks. It hands each block's rows to KeyValueGroup, which splits every row
 * into two equal halves. StatisticCell fills one half: the label sits at the start, and a value
 * composable chosen by the cell's subtype sits at the end. Only the price-type cells also get the
 * AppCommodity that the whole state shares. Label text is looked up through a fixed mapping from
 * each label to a string resource.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.BillionAmountStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.CountStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.DecimalVolumeStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.KiloLotVolumeStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.PercentStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.PriceChangeStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.PriceStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.PriceValueStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.ThresholdPercentStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.TickVolumeStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell.VolumeStatisticValue
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun RealtimeStatisticView(
    uiState: RealtimeStatisticUiState,
    modifier: Modifier = Modifier,
) {
    // The column fills the width, and its 4dp spacing applies between every child, including the
    // dividers. So each divider has 4dp above it and 4dp below it. The test tag lets UI tests find
    // the whole view.
    Column(
        modifier = modifier
            .testTagWithResourceId("realtime_statistic_view")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The index check draws a divider before every block except the first, so three blocks
        // give two dividers. An empty block list leaves only the empty, tagged column.
        uiState.blocks.forEachIndexed { index, block ->
            // Blocks are separated by a divider
            if (index > 0) {
                StatisticDivider()
            }
            // Every block gets the same commodity, taken once from the state. Cells therefore
            // cannot carry their own commodity.
            KeyValueGroup(
                rows = block.rows,
                commodity = uiState.appCommodity,
            )
        }
    }
}

@Composable
private fun KeyValueGroup(
    rows: List<RealtimeStatisticUiState.RealtimeStatisticRow>,
    commodity: AppCommodity,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each row becomes one horizontal Row, and rows keep their list order. The inner 4dp
        // spacing separates rows within a block.
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Both halves take weight 1f after the fixed 16dp spacer has taken its share. For
                // example, a 360dp row gives each cell (360 - 16) / 2 = 172dp. Removing a weight
                // would let one side take up the other's space.
                StatisticCell(
                    cell = row.left,
                    commodity = commodity,
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.width(16.dp))
                val right = row.right
                if (right != null) {
                    StatisticCell(
                        cell = right,
                        commodity = commodity,
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // When there is no right cell, an empty spacer with the same weight takes its
                    // place. This keeps the lone left cell at half width, in line with the cells
                    // in the full rows above and below.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun StatisticCell(
    cell: RealtimeStatisticCell,
    commodity: AppCommodity,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the label to the start of the cell's half and the value to its end. Any
    // free space falls between them, so values line up on the right edge of each half.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Every label uses the same fixed style and the primary text colour from the extension
        // colour scheme. Only the value composables below differ by cell type.
        Text(
            text = cell.label.text(),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.W400,
            lineHeight = 1.2.em,
        )

        // The cell's runtime subtype chooses the value composable, and the smart cast hands it the
        // narrowed type. Price, PriceChange and PriceValue also receive the commodity. The other
        // types format their value from the cell alone. A new cell type needs its own branch here
        // before it can show a value.
        when (cell) {
            is RealtimeStatisticCell.Price -> PriceStatisticValue(
                cell = cell,
                appCommodity = commodity,
            )
            is RealtimeStatisticCell.PriceChange -> PriceChangeStatisticValue(
                cell = cell,
                appCommodity = commodity,
            )
            is RealtimeStatisticCell.PriceValue -> PriceValueStatisticValue(
                cell = cell,
                appCommodity = commodity,
            )
            is RealtimeStatisticCell.Volume -> VolumeStatisticValue(cell = cell)
            is RealtimeStatisticCell.TickVolume -> TickVolumeStatisticValue(cell = cell)
            is RealtimeStatisticCell.DecimalVolume -> DecimalVolumeStatisticValue(cell = cell)
            is RealtimeStatisticCell.Count -> CountStatisticValue(cell = cell)
            is RealtimeStatisticCell.Percent -> PercentStatisticValue(cell = cell)
            is RealtimeStatisticCell.BillionAmount -> BillionAmountStatisticValue(cell = cell)
            is RealtimeStatisticCell.KiloLotVolume -> KiloLotVolumeStatisticValue(cell = cell)
            is RealtimeStatisticCell.ThresholdPercent -> ThresholdPercentStatisticValue(cell = cell)
        }
    }
}

@Composable
private fun StatisticDivider(modifier: Modifier = Modifier) {
    // The divider spans the full width and takes its colour from the scheme's primary border. It
    // inherits the column's spacing instead of adding padding of its own.
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = LocalExtensionColorScheme.current.borderPrimary,
    )
}

/**
 * This is a composable extension because stringResource has to run inside composition. The
 * returned text therefore follows the current locale and configuration.
 */
@Composable
private fun RealtimeStatisticCell.Label.text(): String {
    // The when is an expression with no else branch. The compiler therefore accepts it only if
    // every Label value is listed, so adding a label breaks the build until it is mapped to a
    // string resource here. Each label maps to exactly one resource, so the text has no other
    // source.
    return stringResource(
        when (this) {
            RealtimeStatisticCell.Label.NowPrice -> R.string.public_feature_ui_realtime_statistic_now_price
            RealtimeStatisticCell.Label.PriceChange -> R.string.public_feature_ui_realtime_statistic_price_change
            RealtimeStatisticCell.Label.Open -> R.string.public_feature_ui_realtime_statistic_open
            RealtimeStatisticCell.Label.Reference -> R.string.public_feature_ui_realtime_statistic_reference
            RealtimeStatisticCell.Label.Highest -> R.string.public_feature_ui_realtime_statistic_highest
            RealtimeStatisticCell.Label.Lowest -> R.string.public_feature_ui_realtime_statistic_lowest
            RealtimeStatisticCell.Label.LimitUp -> R.string.public_feature_ui_realtime_statistic_limit_up
            RealtimeStatisticCell.Label.LimitDown -> R.string.public_feature_ui_realtime_statistic_limit_down
            RealtimeStatisticCell.Label.Amplitude -> R.string.public_feature_ui_realtime_statistic_amplitude
            RealtimeStatisticCell.Label.PriceDiff -> R.string.public_feature_ui_realtime_statistic_price_diff
            RealtimeStatisticCell.Label.Inner -> R.string.public_feature_ui_realtime_statistic_inner
            RealtimeStatisticCell.Label.Outer -> R.string.public_feature_ui_realtime_statistic_outer
            RealtimeStatisticCell.Label.Neutral -> R.string.public_feature_ui_realtime_statistic_neutral
            RealtimeStatisticCell.Label.GrowingCount -> R.string.public_feature_ui_realtime_statistic_growing_count
            RealtimeStatisticCell.Label.LimitUpCount -> R.string.public_feature_ui_realtime_statistic_limit_up_count
            RealtimeStatisticCell.Label.FallingCount -> R.string.public_feature_ui_realtime_statistic_falling_count
            RealtimeStatisticCell.Label.LimitDownCount -> R.string.public_feature_ui_realtime_statistic_limit_down_count
            RealtimeStatisticCell.Label.TickVolume -> R.string.public_feature_ui_realtime_statistic_tick_volume
            RealtimeStatisticCell.Label.TotalVolume -> R.string.public_feature_ui_realtime_statistic_total_volume
            RealtimeStatisticCell.Label.PreviousTotalVolume -> R.string.public_feature_ui_realtime_statistic_previous_total_volume
            RealtimeStatisticCell.Label.Buy -> R.string.public_feature_ui_realtime_statistic_buy
            RealtimeStatisticCell.Label.Sell -> R.string.public_feature_ui_realtime_statistic_sell
            RealtimeStatisticCell.Label.EstimateVolume -> R.string.public_feature_ui_realtime_statistic_estimate_volume
            RealtimeStatisticCell.Label.VolumeIncrease -> R.string.public_feature_ui_realtime_statistic_volume_increase
            RealtimeStatisticCell.Label.VolumeDecrease -> R.string.public_feature_ui_realtime_statistic_volume_decrease
            RealtimeStatisticCell.Label.VolumeRatio -> R.string.public_feature_ui_realtime_statistic_volume_ratio
            RealtimeStatisticCell.Label.ProductEstimateVolume -> R.string.public_feature_ui_realtime_statistic_product_estimate_volume
            RealtimeStatisticCell.Label.ProductTotalVolume -> R.string.public_feature_ui_realtime_statistic_product_total_volume
            RealtimeStatisticCell.Label.ProductTransactionVolume -> R.string.public_feature_ui_realtime_statistic_product_transaction_volume
            RealtimeStatisticCell.Label.ProductPreviousVolume -> R.string.public_feature_ui_realtime_statistic_product_previous_volume
            RealtimeStatisticCell.Label.EstimateVolumeIncrease -> R.string.public_feature_ui_realtime_statistic_estimate_volume_increase
            RealtimeStatisticCell.Label.EstimateVolumeShrink -> R.string.public_feature_ui_realtime_statistic_estimate_volume_shrink
            RealtimeStatisticCell.Label.TodayVolumeIncrease -> R.string.public_feature_ui_realtime_statistic_today_volume_increase
            RealtimeStatisticCell.Label.TodayVolumeShrink -> R.string.public_feature_ui_realtime_statistic_today_volume_shrink
        },
    )
}

@Preview
@Composable
private fun RealtimeStatisticViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
