/*
 * Keeps the day-trade notice's visibility in step with the view model state until the collecting
 * coroutine is cancelled.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.core.view.isVisible
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun PocketRegularOrderFragment.observeDayTradeNotify() {
    // The notice is shown when day trade is selected but not allowed.
    viewModel.state.map {
        // Each state emission becomes one Boolean, so distinctUntilChanged passes only its flips
        // and unrelated state changes never touch the view.
        it.tradeOption == TradeOption.DayTrade && !it.canDayTrade
    }.distinctUntilChanged().collectLatest {
        binding.daytradeNotifyContainerConstraintLayout.isVisible = it
    }
}
