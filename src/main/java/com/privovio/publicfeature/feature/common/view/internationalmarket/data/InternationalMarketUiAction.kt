/*
 * Models a user click on a market entry, carrying its commodity id, display name and
 * index-or-futures type.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.data

sealed class InternationalMarketUiAction() {
    data class ClickInternationalMarket(
        val commodityId: String,
        val commodityName: String,
        val commodityType: InternationalMarketType
    ) : InternationalMarketUiAction()
}
