/*
 * Closed set of requests: one carries a content string to be signed, the other an extra-data URL
 * type from the activity contract.
 */
package com.privovio.pocket_application.tw.view.data

import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract

sealed class CommodityTradingPocketTwWebUiRequest {
    data class SignContent(
        val content: String,
    ) : CommodityTradingPocketTwWebUiRequest()

    data class UpdateUrlTypeFromExtraData(
        val type: CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType,
    ) : CommodityTradingPocketTwWebUiRequest()
}
