/*
 * Defines a closed set of event values, one carrying a stock id and name; the sealed base makes a
 * when over them exhaustive.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose.data

sealed class SinglePurposeSearchCommodityUiEvent {
    data class SelectCommodityResult(
        val stockId: String,
        val stockName: String
    ): SinglePurposeSearchCommodityUiEvent()

    data object AddCustomGroupReachLimit: SinglePurposeSearchCommodityUiEvent()

    data object AddCustomGroupFinish: SinglePurposeSearchCommodityUiEvent()
}
