/*
 * Applies a ViewPagerItemParam to the fragment by passing its commodity and shareOption to
 * updateViewPagerCommodity.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

/**
 * 以 [PocketRegularOrderFragment.ViewPagerItemParam] 更新 ViewPager 的商品資料
 */
internal class PocketRegularOrderViewPagerUpdater(
    private val fragment: PocketRegularOrderFragment
) {
    /**
     * Suspends until the fragment update returns; when called from collectLatest it can be
     * cancelled before it finishes.
     */
    suspend operator fun invoke(param: PocketRegularOrderFragment.ViewPagerItemParam) {
        fragment.updateViewPagerCommodity(
            commodity = param.commodity,
            shareOption = param.shareOption
        )
    }
}
