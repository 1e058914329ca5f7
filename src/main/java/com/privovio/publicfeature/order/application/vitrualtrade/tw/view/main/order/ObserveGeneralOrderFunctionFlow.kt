/*
 * Builds a stream of GeneralOrderFunction values for one commodity's virtual-trade order screen.
 * User choices arrive on the view model's share, market, trade and order option channels and
 * become StateFlows with defaults. Those flows feed the overview, price and commodity flows.
 * Everything is packed into two positional lists and combined with the available trade options
 * into viewModel.buildGeneralOrder, and every change upstream emits a rebuilt order function. The
 * share option flow drives most of the others, so switching between board and odd lot restarts the
 * dependent observers.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

internal suspend fun FlowCollector<GeneralOrderFunction?>.observeGeneralOrderFunctionFlow(
    viewModel: VirtualTradeOrderViewModel,
    scope: CoroutineScope,
    commodity: Commodity
) {
    // Each value sent on the channel is consumed here, and BoardLot is reported until the first
    // one arrives.
    val shareOptionFlow: StateFlow<ShareOption> = viewModel.shareOptionChannel.receiveAsFlow()
        .stateIn(scope, SharingStarted.WhileSubscribed(), ShareOption.BoardLot)

    // transformLatest cancels the previous overview observation whenever the share option changes,
    // so only the current lot type's overview is emitted.
    val shareOptionDependFlow: Flow<CommodityOverview?> = shareOptionFlow.transformLatest {
        observeCommodityOverviewFlow(viewModel, commodity, scope, it)
    }

    val marketOptionFlow: StateFlow<MarketOption> = viewModel.marketOptionChannel.receiveAsFlow()
        .stateIn(scope, SharingStarted.WhileSubscribed(), MarketOption.MarketHour)

    // Each array that reaches transformLatest restarts observeTradeOptionFlow, and
    // TradeOption.Stock is reported until it emits.
    val tradeOptionFlow: StateFlow<TradeOption> = shareOptionFlow
        .map { TradeOption.values() }
        .distinctUntilChanged()
        .transformLatest {
            observeTradeOptionFlow(viewModel, it)
        }
        .stateIn(scope, SharingStarted.WhileSubscribed(), TradeOption.Stock)

    // Each array that comes from combining market and share options restarts
    // observeOrderOptionFlow, and Rod is the value until it emits.
    val orderOptionFlow: StateFlow<OrderOption> =
        combine(marketOptionFlow, shareOptionFlow) { market, share ->
            OrderOption.values()
        }
            .distinctUntilChanged()
            .transformLatest {
                observeOrderOptionFlow(viewModel, it)
            }
            .stateIn(scope, SharingStarted.WhileSubscribed(), OrderOption.Rod)

    // Only a change in the after-hours board-lot flag restarts the price flow. scan then turns a
    // null price option into the last non-null one, starting from an empty limit price.
    val priceOptionFlow: StateFlow<PriceOption> =
        combine(marketOptionFlow, shareOptionFlow) { market, share ->
            // true when ordering board lots outside regular market hours
            market != MarketOption.MarketHour && share == ShareOption.BoardLot
        }
            .distinctUntilChanged()
            .transformLatest { isAfterMarketBoardLot ->
                emitAll(viewModel.priceOptionFlowFor(isAfterMarketBoardLot, shareOptionFlow, shareOptionDependFlow))
            }
            .scan(PriceOption.LimitPrice("")) { a: PriceOption, b: PriceOption? ->
                b ?: a
            }
            .stateIn(scope, SharingStarted.WhileSubscribed(), PriceOption.LimitPrice(""))

    // Switching the share option cancels the previous commodity flow and collects the one for the
    // new lot type.
    val commodityFlow: Flow<Commodity> =
        shareOptionFlow.transformLatest { emitAll(viewModel.commodityFlowFor(it, scope)) }

    // buildGeneralOrder receives this list by position, so its order of share option, overview,
    // market option and trade option must be kept. It emits only after all four sources have a
    // value.
    val sourceFlow1 =
        combine(
            shareOptionFlow,
            shareOptionDependFlow,
            marketOptionFlow,
            tradeOptionFlow
        ) { shareOption: ShareOption, commodityOverview: CommodityOverview?, marketOption: MarketOption, tradeOption: TradeOption ->
            listOf(shareOption, commodityOverview, marketOption, tradeOption)
        }

    // Order by position is price option, order option, commodity, and nothing is emitted until the
    // commodity flow has produced a value.
    val sourceFlow2 =
        combine(
            priceOptionFlow,
            orderOptionFlow,
            commodityFlow
        ) { priceOption: PriceOption, orderOption: OrderOption, commodity: Commodity ->
            listOf(priceOption, orderOption, commodity)
        }

    // True only when the first status entry's first state is Disposition. A missing entry or empty
    // state list gives false, and a failed status result throws through getOrThrow.
    val isWarming =
        viewModel.getStockStatusUseCase(commodity.id).getOrThrow().firstOrNull()?.states?.firstOrNull()
            ?.equals(State.Disposition) ?: false

    // This final combine emits a new GeneralOrderFunction every time any of the three inputs
    // changes.
    combine(
        viewModel.getTradeOptionsUseCase(),
        sourceFlow1,
        sourceFlow2
    ) { option: Array<TradeOption>, tradeOption: List<Any?>, orderOption: List<Any?> ->
        viewModel.buildGeneralOrder(
            commodity = commodity,
            isWarning = isWarming,
            options = option,
            tradeOption = tradeOption,
            orderOption = orderOption
        )
    }.let { emitAll(it) }
}
