/*
 * Builds the order-form stream for one commodity and sends it to the caller's collector. User
 * choices arrive on the view model's share, market, trade and order option channels, and each
 * becomes a shared state flow in scope. The share option drives the overview, trade options and
 * stop price, while market and share options together drive order and price options. emitAll keeps
 * running until its sources end or the caller cancels it.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * 觀察下單資料訂閱流
 *
 * @param scope coroutine scope
 * @param viewModel used to observe
 */
@FlowPreview
@ExperimentalCoroutinesApi
internal class ObserveGeneralOrderFlatMapLatest1(
    private val scope: CoroutineScope,
    private val viewModel: PocketRegularOrderViewModel
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        // The value is typed Any? to fit a generic collector; null or any other type makes this
        // cast throw.
        val commodity = value as Commodity

        // For the EMPTY commodity no info source is started, so infoFlow holds
        // CommodityInformation.EMPTY and still lets the combine below emit.
        val infoFlow = if (commodity != Commodity.EMPTY) {
            flow(block = commodityInfoFlow(viewModel, commodity))
        } else {
            emptyFlow()
        }.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CommodityInformation.EMPTY
        )

        // Channel elements go to a single receiver, so this one shared state flow keeps every
        // reader seeing each choice; board lot is assumed until the user picks.
        val shareOptionFlow = viewModel.shareOptionChannel
            .receiveAsFlow()
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ShareOption.BoardLot
            )

        /**
         * 監聽交易鈕點擊 -> 產生商品概覽資訊
         */
        val commodityOverviewFlow = shareOptionFlow.transformLatest(
            transform = ShareOptionFlatMapLatest(
                viewModel = viewModel,
                commodity = commodity,
                scope = scope
            )
        )

        // Starts at regular market hours and feeds both the order-option and price-option
        // combines.
        val marketOptionFlow = viewModel.marketOptionChannel
            .receiveAsFlow()
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = MarketOption.MarketHour
            )

        // Each share option maps to allowed trade options, and the user's trade choice is then
        // followed within them; a new value restarts that listening, and Stock shows first.
        val tradeOptionFlow = shareOptionFlow
            .mapToTradeOptions()
            .distinctUntilChanged()
            .transformLatest(
                transform = TradeOptionFlatMapLatest(
                    viewModel = viewModel
                )
            )
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = TradeOption.Stock
            )

        // Market and share options select the allowed order options before the user's choice among
        // them is followed; Rod shows until the first value.
        val rodOrderOptionFlow = combine(
            flow = marketOptionFlow,
            flow2 = shareOptionFlow,
            transform = orderOptionFlow()
        )
            .distinctUntilChanged()
            .transformLatest(
                transform = OrderOptionFlatMapLatest(
                    viewModel = viewModel
                )
            )
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = OrderOption.Rod
            )


        // scan folds each price event onto the previous price option, so edits carry over between
        // events; it emits the empty limit price first.
        val priceOptionFlow = combine(
            flow = marketOptionFlow,
            flow2 = shareOptionFlow,
            transform = isAfterMarketBoardLotFlow()
        )
            .distinctUntilChanged()
            .transformLatest(
                transform = ObserveGeneralOrderFlatMapLatest4(
                    shareOptionFlow = shareOptionFlow,
                    viewModel = viewModel,
                    commodityOverviewFlow = commodityOverviewFlow
                )
            )
            .scan(
                initial = PriceOption.LimitPrice(value = ""),
                operation = priceOptionFlow(
                    commodityOverviewFlow = commodityOverviewFlow,
                    viewModel = viewModel,
                    commodity = commodity
                )
            )
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = PriceOption.LimitPrice(value = "")
            )

        // Each share option change cancels the previous stop-price source and starts a new one.
        val stopPriceOptionFlow = shareOptionFlow
            .transformLatest(
                transform = ObserveGeneralOrderFlatMapLatest5(
                    viewModel = viewModel,
                    scope = scope
                )
            )

        // combine needs one value from all five; the state flows have initial values, and
        // commodityOverviewFlow emits at once through its EMPTY initial state.
        val otherFlow = combine(
            flow = infoFlow,
            flow2 = shareOptionFlow,
            flow3 = commodityOverviewFlow,
            flow4 = marketOptionFlow,
            flow5 = tradeOptionFlow,
            transform = typeConfigFlow()
        )

        val channelFlow = combine(
            flow = priceOptionFlow,
            flow2 = rodOrderOptionFlow,
            flow3 = stopPriceOptionFlow,
            transform = privateToStateTransform()
        )

        // Any change in use-case trade options, commodity-derived values or user choices yields a
        // new result for this commodity.
        flowCollector.emitAll(
            flow = combine(
                flow = viewModel.getTradeOptionsUseCase.invoke(),
                flow2 = otherFlow,
                flow3 = channelFlow,
                transform = ObserveGeneralOrderFlatMapLatestResult(
                    commodity = commodity
                )
            )
        )
    }
}
