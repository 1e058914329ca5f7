/*
 * Switches the commodity overview source whenever the share option changes, reading board-lot or
 * odd-lot data from the matching view-model use case. Run under transformLatest, each new share
 * option cancels the running emitAll and starts the other source.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn

/**
 * 根據交易張數切換
 *
 * @param viewModel [PocketRegularOrderViewModel]
 * @param commodity 商品
 * @param scope scope
 */
@FlowPreview
@ExperimentalCoroutinesApi
internal class ShareOptionFlatMapLatest(
    private val viewModel: PocketRegularOrderViewModel,
    private val commodity: Commodity,
    private val scope: CoroutineScope
) : suspend (FlowCollector<CommodityOverview>, ShareOption) -> Unit {
    /**
     * The when is an expression, so it must cover every ShareOption; a new option needs its own
     * branch here.
     */
    override suspend fun invoke(
        flowCollector: FlowCollector<CommodityOverview>,
        shareOption: ShareOption
    ) {
        val commodityOverviewFlow: Flow<CommodityOverview> = when (shareOption) {
            ShareOption.BoardLot -> {
                viewModel.boardLotTransactionUseCase.getCommodityOverview(commodity)
            }
            ShareOption.OddLot -> {
                viewModel.oddLotTransactionUseCase.getCommodityOverview(commodity)
            }
        }.filterCommodityOverview()
            .catch(
                action = commodityOverviewFlow()
            )
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = CommodityOverview.EMPTY
            )

        // A state flow never completes, so this emitAll suspends until transformLatest cancels it.
        flowCollector.emitAll(commodityOverviewFlow)
    }
}
