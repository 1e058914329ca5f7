/*
 * Builds the cost-line chart series for one commodity and publishes them to model._costLineSeries.
 * An inventory average-cost series is added only when requested. Each requested type's selectors
 * are then mapped onto x positions by matching the formatted cost dates against the current x-axis
 * labels.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.util.Locale

internal class LoadCostLinesAction(
    private val costLineTypes: List<StockCostLineType>,
    private val model: StockWeekKLineAndSubChartsModel,
    private val commodityId: String,
) {
    suspend operator fun invoke() {
        // getOrNull turns a failed request or a missing averageCost into null, and listOfNotNull
        // later drops that null.
        val inventoryCostSeries = if (StockCostLineType.Inventory in costLineTypes) {
            model.getStockInventoryCostUseCase(GetStockInventoryCostUseCase.Request(commodityId))
                .getOrNull()
                ?.averageCost
                ?.let { averageCost -> model.inventoryCostSeries(averageCost.toDouble()) }
        } else {
            null
        }
        
        val costs = model.getStockCostLineUseCase(GetStockCostLineUseCase.Request(commodityId))
            .getOrNull()
            ?.costs
            .orEmpty()
        
        // With no cost data, only the inventory series, if any, is published; an empty list clears
        // earlier series.
        if (costs.isEmpty()) {
            model._costLineSeries.value = listOfNotNull(inventoryCostSeries)
            return
        }
        
        // Label dates must exactly match the yyyy/MM/dd text built below; if two labels share a
        // date, associate keeps the last index.
        val dateIndex = model._uiState.value.xLabelList
            .associate { xAxisLabel -> xAxisLabel.date to xAxisLabel.index }
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
        model._costLineSeries.value = listOfNotNull(inventoryCostSeries) + costLineTypes.flatMap { type ->
            type.toSeriesSelectors().map { (title, value) ->
                StockCostLineSeries(
                    label = title,
                    entries = costs.mapNotNull { info ->
                        val date = dateFormat.format(info.date.timeInMillis)
                        // A cost is skipped when its date has no x-axis label or when its selector
                        // yields null.
                        val xIndex = dateIndex[date] ?: return@mapNotNull null
                        val yData = value(info)?.toFloat() ?: return@mapNotNull null
                        Entry(xIndex, yData)
                    }
                )
            }
        }
    }
}
