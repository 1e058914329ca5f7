/*
 * Resolves a commodity ID to a single commodity through the view model's search use case and
 * stores the result with setCommodity. An empty ID clears the selection directly without
 * searching.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity

/**
 * 設定面板商品資訊
 * @property commodityId 商品ID
 */
private class VirtualTradeOrderViewModelSetCommodityId(
    private val commodityId: String,
    private val viewModel: VirtualTradeOrderViewModel,
) {
    suspend operator fun invoke() {
        if (commodityId.isEmpty()) {
            viewModel.setCommodity(Commodity.EMPTY)
            return
        }
        // 查詢失敗或結果不只一筆時使用空商品
        val commodity = viewModel.searchCommodityUseCase.exactSearch(commodityId)
            .runCatching {
                // single() throws on zero results as well, so an ID with no match also ends as
                // Commodity.EMPTY.
                val singleCommodity = getOrThrow().single()
                singleCommodity.mapToCommodity()
            }.getOrNull() ?: Commodity.EMPTY
        viewModel.setCommodity(commodity)
    }
}
