/*
 * Closed set of outcomes: a signing success of one of two kinds, each carrying encrypted text, or
 * a failure wrapping its throwable.
 */
package com.privovio.pocket_application.tw.view.data

sealed class CommodityTradingPocketTwWebUiEvent {
    data class RegularInvestmentPlanSignedSuccess(
        val encryptedContent: String,
    ) : CommodityTradingPocketTwWebUiEvent()

    data class StockDrawSignedSuccess(
        val encryptedContent: String,
    ) : CommodityTradingPocketTwWebUiEvent()

    data class Error(
        val throwable: Throwable,
    ) : CommodityTradingPocketTwWebUiEvent()
}
