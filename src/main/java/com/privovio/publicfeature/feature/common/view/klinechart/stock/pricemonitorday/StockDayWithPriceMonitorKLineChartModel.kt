package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class StockDayWithPriceMonitorKLineChartModel {

    internal fun Flow<GetStockDayKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>,
    ): Flow<KLineChartUiState> {
        // Each response becomes a fresh state. Only its candlesticks are read, and the
        // moving-average step works on the state the first step builds, so the two steps must stay
        // in this order.
        return this.map {
            val firstCheckedM5 =
                getCandlesticksAndXLabels(it.candlesticks)
            firstCheckedM5
        }.map { state ->
            val maLists = getMALists(
                state,
                maCountList,
            )
            maLists
        }
    }

    // Keeps only the data needed to work out the visible Y range; everything else falls back to defaults.
    internal fun Flow<KLineChartUiState>.launchVisibleYFlow(): Flow<KLineChartUiState> {
        return this.map {
            KLineChartUiState(
                candlesticks = it.candlesticks,
                maLists = it.maLists,
                visibleStartIndex = it.visibleStartIndex,
                visibleEndIndex = it.visibleEndIndex,
            )
        }
    }

    internal class KLineChartFlowRetryPredicate {
        // Retries while fewer than five attempts have been made.
        suspend operator fun invoke(
            cause: Throwable,
            attempt: Long,
        ): Boolean {
            // The cause is ignored, so every kind of error counts toward the same limit.
            return attempt < 5
        }
    }
}
