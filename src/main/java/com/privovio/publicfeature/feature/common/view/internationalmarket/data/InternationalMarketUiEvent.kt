/*
 * Event to open a commodity's detail page, carrying the same id, name and type fields as the click
 * action.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.data

sealed class InternationalMarketUiEvent {
    data class LinkToInternationalDetailPage(
        val commodityId: String,
        val commodityName: String,
        val commodityType: InternationalMarketType
    ) : InternationalMarketUiEvent()
}
