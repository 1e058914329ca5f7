/*
 * Describes one stock holding and copies it field by field into the backend HoldingsInfo.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request

import com.privovio.backend2.aisocial.service.api.holdingsuggestion.CreateHoldingsSuggestionsRequestBody

data class RepoHoldingsInfo(
    val stockId: String,
    val stockName: String,
    val holdings: Int,
    val averagePrice: Double,
    val latestPrice: Double
) {

    companion object {

        /**
         * Arguments are positional, so a change in the backend constructor's parameter order could
         * silently swap same-typed values such as averagePrice and latestPrice.
         */
        internal fun RepoHoldingsInfo.toBackendInfo() =
            CreateHoldingsSuggestionsRequestBody.HoldingsInfo(
                stockId,
                stockName,
                holdings,
                averagePrice,
                latestPrice
            )
    }
}
