/*
 * Sealed set of requests for fetching, cancelling, tab selection and entry highlighting; unlike
 * the internal actions, these are public.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab

sealed class StockKolOpinionUiRequest {
    data class FetchData(
        val stockId: String,
    ) : StockKolOpinionUiRequest()

    /**
     * Has no payload, so a single shared object serves.
     */
    data object CancelFetchData : StockKolOpinionUiRequest()

    data class SelectSentimentTab(
        val tab: StockKolSentimentTab,
    ) : StockKolOpinionUiRequest()

    data class UpdateEntryHighlight(
        val index: Int,
    ) : StockKolOpinionUiRequest()
}
