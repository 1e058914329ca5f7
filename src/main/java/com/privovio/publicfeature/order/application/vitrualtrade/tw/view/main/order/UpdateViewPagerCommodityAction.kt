/*
 * Pushes a param's commodity and share option into the fragment's view pager, and
 * ViewPagerItemCollectLatest calls it for each distinct param.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

internal class UpdateViewPagerCommodityAction(
    private val fragment: VirtualTradeOrderFragment
) {
    suspend operator fun invoke(param: VirtualTradeOrderFragment.ViewPagerItemParam) {
        fragment.updateViewPagerCommodity(
            param.commodity,
            param.shareOption,
        )
    }
}
