package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.github.mikephil.charting.data.Entry

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Fetches cost line data per series type and publishes it to [_costLineSeries].
 *
 * The inventory cost line is only fetched when [StockCostLineType.Inventory] is requested.
 * [GetStockCostLineUseCase] is always queried, and each selected [StockCostLineType] maps to one
 * or more [StockCostLineSeries].
 *
 * @param costLineTypes cost line combinations the user selected; empty clears the lines
 * @param commodityId commodity to query
 */
internal suspend fun StockDayKLineAndSubChartsModel.loadCostLines(
    costLineTypes: List<StockCostLineType>,
    commodityId: String
) {
    // Inventory flat line, only when requested.
    val inventorySeries = if (costLineTypes.contains(StockCostLineType.Inventory)) {
        // A failed request or a missing average cost gives no inventory line, without raising an
        // error.
        getStockInventoryCostUseCase
            .invoke(GetStockInventoryCostUseCase.Request(commodityId))
            .getOrNull()
            ?.averageCost
            ?.let { inventoryCostSeries(it) }
    } else {
        null
    }

    // Fetched whatever types are selected; a failed request counts as no cost lines.
    val costLines = getStockCostLineUseCase
        .invoke(GetStockCostLineUseCase.Request(commodityId = commodityId))
        .getOrNull()
        ?.costs
        .orEmpty()

    if (costLines.isEmpty()) {
        // Keep the inventory flat line (if enabled) even without any cost lines.
        _costLineSeries.value = listOfNotNull(inventorySeries)
        return
    }

    // Date -> x index map so cost line x-coordinates align with the chart indices.
    val labels = _uiState.value.xLabelList
    val labelMap = labels.associate { it.date to it.index }
    // Label dates must use this same yyyy/MM/dd text, or no cost finds an index. Formatting uses
    // the device's default time zone.
    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    // The inventory line stays first. Each type can add several series, and a type listed twice
    // adds its series twice.
    _costLineSeries.value = listOfNotNull(inventorySeries) + costLineTypes
        .flatMap { type ->
            type.toSeriesSelectors().map { (seriesType, select) ->
                StockCostLineSeries(
                    label = seriesType,
                    entries = costLines.mapNotNull { cost ->
                        val day = formatter.format(cost.date.timeInMillis)
                        // Costs dated outside the loaded labels are dropped, so a series can end
                        // up with no entries.
                        val x = labelMap[day] ?: return@mapNotNull null
                        val value = select(cost) ?: return@mapNotNull null
                        Entry(x, value.toFloat())
                    }
                )
            }
        }
}
