/*
 * Sealed set of requests for the web screen: sign a content string, or set the URL type from
 * launch extras.
 */
package com.privovio.pocket_application.sb.view.data

import com.privovio.pocket_application.sb.view.contract.CommodityTradingPocketSbWebViewActivityContract

sealed class CommodityTradingPocketSbWebUiRequest {
    data class SignContent(
        val content: String
    ): CommodityTradingPocketSbWebUiRequest()

    /**
     * Takes the contract's UrlType, a different type from the UI state's UrlType.
     */
    data class UpdateUrlTypeFromExtraData(val type: CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType): CommodityTradingPocketSbWebUiRequest()
}
