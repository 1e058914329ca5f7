/*
 * Keeps the fragment's ViewPager in step with the view model by mapping each state to a commodity
 * and share-option pair and calling updateViewPagerCommodity only when that pair differs from the
 * previous one.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.PocketRegularOrderFragment.ViewPagerItemParam
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 觀察與 viewPager 連動參數異動
 */
internal class PocketRegularOrderViewPagerObserver(
  private val fragment: PocketRegularOrderFragment,
) {

  suspend fun observe() {
    fragment.viewModel
      .state
      .map { ViewPagerItemParam(it.commodity, it.shareOption) }
      .distinctUntilChanged()
      .collectLatest {
        fragment.updateViewPagerCommodity(
          commodity = it.commodity,
          shareOption = it.shareOption
        )
      }
  }
}
