/*
 * Sets the commodity for an id. An empty id sets Commodity.EMPTY at once; otherwise an exact
 * search runs, and its result is mapped and set.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity

/**
 * 設置商品代號並搜尋商品
 *
 * @param commodityId 商品代號
 */
internal suspend fun PocketQuickOrderOrderViewModel.setCommodityIdAction(
    commodityId: String
) {
    if (commodityId.isEmpty()) {
        setCommodity(Commodity.EMPTY)

        return
    }

    searchCommodityUseCase
        .exactSearch(keyword = commodityId)
        .getOrNull()
        ?.runCatching {
            // single() throws unless there is exactly one match, so a failed search, zero or
            // several matches, or a failed mapping all set EMPTY.
            single().mapToCommodity()
        }?.getOrNull().let { commodity ->
            setCommodity(commodity ?: Commodity.EMPTY)
        }
}
