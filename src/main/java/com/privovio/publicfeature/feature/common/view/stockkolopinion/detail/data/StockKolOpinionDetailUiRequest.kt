/*
 * Closed set of requests for the detail screen, from loading and cancelling data to updating
 * divider, tab and highlight state. Being sealed, it can be matched exhaustively.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab

sealed class StockKolOpinionDetailUiRequest {
    /**
     * mediaType is nullable here, unlike in the contract's ExtraData, so a fetch can be made
     * without a media type.
     */
    data class FetchData(
        val stockId: String,
        val kolId: Long,
        val mediaType: StockKolMediaType?
    ) : StockKolOpinionDetailUiRequest()

    data class UpdateDividerState(
        val isOnTop: Boolean
    ) : StockKolOpinionDetailUiRequest()

    data class SelectSentimentTab(
        val tab: StockKolSentimentTab
    ) : StockKolOpinionDetailUiRequest()

    data class UpdateEntryHighlight(
        val index: Int
    ) : StockKolOpinionDetailUiRequest()

    /**
     * A data object has a single instance, so every reference to it compares equal.
     */
    data object CancelFetchData : StockKolOpinionDetailUiRequest()
}
