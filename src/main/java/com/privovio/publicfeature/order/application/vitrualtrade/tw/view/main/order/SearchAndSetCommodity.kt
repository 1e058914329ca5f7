/*
 * Looks up commodityId and always ends by calling setCommodity with either the result or EMPTY.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity

/**
 * 依據 [commodityId] 搜尋股票，並設定被選取的商品
 */
internal suspend fun VirtualTradeOrderViewModel.searchAndSetCommodity(commodityId: String) {
    if (commodityId.isEmpty()) {
        setCommodity(Commodity.EMPTY)
        return
    }
    val newCommodity = searchCommodityUseCase.exactSearch(
        commodityId = commodityId
    ).mapCatching {
        // single() throws unless there is exactly one match; mapCatching captures that, so zero or
        // several results give EMPTY, just as a failed search does.
        it.single()
    }.mapCatching {
        it.mapToCommodity()
    }.getOrDefault(Commodity.EMPTY)
    setCommodity(newCommodity)
}
