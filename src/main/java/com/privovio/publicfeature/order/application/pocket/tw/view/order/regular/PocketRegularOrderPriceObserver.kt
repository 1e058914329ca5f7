/*
 * Pushes the price-related parts of the view model state into the fragment's controls. Each
 * emission is reduced to a PriceParam of five options, and distinctUntilChanged drops emissions
 * where these are equal, so unrelated state updates don't rerun the view updates. collectLatest
 * lets a newer param cancel a block still suspended.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.PocketRegularOrderFragment.PriceParam
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 觀察與「價格」連動顯示參數異動
 */
internal class PocketRegularOrderPriceObserver(
  private val fragment: PocketRegularOrderFragment,
) {

  suspend fun observe() {
    fragment.viewModel
      .state
      .map {
        // Equality of this value decides what counts as a change, so a field not copied here never
        // triggers a refresh.
        PriceParam(
          priceOption = it.priceOption,
          marketOption = it.marketOption,
          shareOption = it.shareOption,
          orderOption = it.orderOption,
          tradeOption = it.tradeOption,
        )
      }
      .distinctUntilChanged()
      .collectLatest {
        // Share and market options are applied first; the later price, order and trade updates
        // take both as inputs.
        fragment.updateShareOption(shareOption = it.shareOption)
        fragment.updateMarketOption(marketOption = it.marketOption)
        fragment.updatePriceOption(
          priceOption = it.priceOption,
          marketOption = it.marketOption,
          shareOption = it.shareOption
        )
        fragment.updatePriceInput(priceOption = it.priceOption)
        fragment.updateOrderOption(
          orderOption = it.orderOption,
          marketOption = it.marketOption,
          shareOption = it.shareOption
        )
        fragment.updateTradeOption(
          tradeOption = it.tradeOption,
          marketOption = it.marketOption,
          shareOption = it.shareOption
        )
      }
  }
}
