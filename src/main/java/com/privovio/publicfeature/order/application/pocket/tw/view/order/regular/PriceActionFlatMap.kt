/*
 * Forwards every price action from the view model's channel to this collector, whatever the share
 * option.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<PocketRegularOrderViewModel.PriceAction>.emitPriceActions(
    option: ShareOption,
    viewModel: PocketRegularOrderViewModel,
) {
    // receiveAsFlow takes each action out of the channel, so with several collectors an action
    // reaches only one. This returns normally only once the channel is closed.
    emitAll(viewModel.priceActionChannel.receiveAsFlow())
}
