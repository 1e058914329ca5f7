/*
 * Builds the cost-line chart series for one commodity and publishes the result through
 * _costLineSeries. The optional inventory series goes first, followed by one series for each
 * selector of each requested type. Points are placed by matching each cost's formatted date
 * against the dates in _uiState's xLabelList, so those labels should be loaded before this runs.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.github.mikephil.charting.data.Entry

import java.text.SimpleDateFormat
import java.util.Locale

// Loads the inventory cost line (when requested) and the cost lines of costLineTypes,
// placing each cost at the x index of the label with the same date.
internal suspend fun StockMonthKLineAndSubChartsModel.loadCostLines(
    costLineTypes: List<StockCostLineType>,
    commodityId: String
) {
    // The inventory series is fetched only when Inventory is requested; a failed request or a null
    // averageCost yields null, which listOfNotNull later drops.
    val reportSeries = if (StockCostLineType.Inventory in costLineTypes) {
        getStockInventoryCostUseCase(GetStockInventoryCostUseCase.Request(commodityId = commodityId))
            .map {
                val inventoryCost =
                    it.averageCost ?: return@map null
                inventoryCostSeries(inventoryCost)
            }
            .getOrNull()
    } else {
        null
    }
    val cost = getStockCostLineUseCase(GetStockCostLineUseCase.Request(commodityId = commodityId))
        .getOrNull()
        ?.costs
        .orEmpty()
    // With no costs, every per-type series would be empty, so only the inventory series, if any,
    // is published.
    if (cost.isEmpty()) {
        _costLineSeries.value = listOfNotNull(reportSeries)
        return
    }

    val lastBar = _uiState.value.xLabelList
    // If two labels share a date, associate keeps the later label's index.
    val indexMap = lastBar.associate {
        it.date to it.index
    }
    // The pattern must match the string form of the label dates exactly, or no lookup will hit.
    val simpleDateFormat =
        SimpleDateFormat(
            "yyyy/MM/dd",
            Locale.TAIWAN
        )

    val series = costLineTypes.flatMap { type ->
        type.toSeriesSelectors().map { (lineName, selector) ->
            StockCostLineSeries(
                label = lineName,
                entries = cost.mapNotNull {
                    val index = indexMap[
                        simpleDateFormat.format(
                            it.date.timeInMillis
                        )
                    ]
                    // A cost is skipped when its date has no matching label or its selector
                    // returns null, for example a cost dated outside the loaded bars.
                    val value = if (index != null) selector(it)?.toFloat() else null
                    if (index != null && value != null) {
                        Entry(index, value)
                    } else {
                        null
                    }
                }
            )
        }
    }
    // The order is the inventory series first, then series in costLineTypes order.
    this._costLineSeries.value = listOfNotNull(reportSeries) + series
}
