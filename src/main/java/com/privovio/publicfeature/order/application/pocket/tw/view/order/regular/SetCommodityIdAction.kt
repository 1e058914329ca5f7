/*
 * Resolves a commodity id into a commodity and stores it in the view model, with EMPTY for a blank
 * id or a failed lookup.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity

internal class SetCommodityIdAction(
    private val commodityId: String,
    private val model: PocketRegularOrderViewModel,
) {

    suspend operator fun invoke() {
        if (commodityId.isEmpty()) {
            model.setCommodity(Commodity.EMPTY)
            return
        }
        // single() throws unless exactly one match comes back; that error and a failed search both
        // end in the EMPTY default.
        val commodity = model.searchCommodityUseCase.exactSearch(keyword = commodityId).mapCatching { commodityModels ->
            return@mapCatching commodityModels.single().mapToCommodity()
        }.getOrDefault(Commodity.EMPTY)
        model.setCommodity(commodity)
    }
}
