/*
 * Supplies the commodity overview for the chosen lot type, taking it from the board-lot or odd-lot
 * transaction use case. Null overviews are dropped. An upstream error becomes a final
 * CommodityOverview.EMPTY. The result is held as a StateFlow that starts at EMPTY.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn

internal suspend fun FlowCollector<CommodityOverview?>.observeCommodityOverviewFlow(
    viewModel: VirtualTradeOrderViewModel,
    commodity: Commodity,
    scope: CoroutineScope,
    option: ShareOption
) {
    val flow = when (option) {
        ShareOption.BoardLot -> viewModel.boardLotTransactionUseCase.getCommodityOverview(commodity)
        ShareOption.OddLot -> viewModel.oddLotTransactionUseCase.getCommodityOverview(commodity)
    }
        .filter {
            it != null
        }
        .catch {
            emit(CommodityOverview.EMPTY)
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CommodityOverview.EMPTY
        )
    // A StateFlow never completes, so this suspends until the caller cancels it, for example when
    // transformLatest sees a new share option.
    emitAll(flow)
}
