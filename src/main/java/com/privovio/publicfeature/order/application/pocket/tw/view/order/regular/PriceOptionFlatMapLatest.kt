/*
 * Builds the stream of price actions for a regular order: either one fixed close-price option, or
 * the user's price actions from the view model's channel. In the second case, the actions are
 * restarted on every share-option change and preceded by whatever the onStart block built from the
 * commodity overview emits.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest

// Close-price orders only ever get the close-price option; otherwise the user's price actions are forwarded.
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<PocketRegularOrderViewModel.PriceAction>.emitPriceOptions(
    isClosePrice: Boolean,
    shareOptionFlow: StateFlow<ShareOption>,
    commodityOverviewFlow: Flow<CommodityOverview?>,
    viewModel: PocketRegularOrderViewModel,
) {
    val optionFlow = if (isClosePrice) {
        flowOf(
            PocketRegularOrderViewModel.PriceAction.SetOption(option = PriceOption.ClosePrice())
        )
    } else {
        // transformLatest ignores the share option's value and cancels the running channel
        // collection when a new option arrives. Because a StateFlow replays its current value,
        // forwarding begins as soon as this is collected.
        shareOptionFlow
            .transformLatest {
                emitAll(viewModel.priceActionChannel.receiveAsFlow())
            }
            .onStart(priceOptionOnStart(commodityOverviewFlow))
    }

    // The close-price flow finishes after one emission, but the StateFlow branch never completes,
    // so this suspends until cancelled.
    emitAll(optionFlow)
}
