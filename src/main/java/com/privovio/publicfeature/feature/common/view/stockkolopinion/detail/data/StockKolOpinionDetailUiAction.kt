/*
 * Closed set of user events from the stock KOL opinion detail screen. Because the class is sealed,
 * a when over it can be exhaustive with no else branch. Adding a subtype makes every such when
 * fail to compile until it handles the new case.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab

sealed class StockKolOpinionDetailUiAction {
    data object ClickBack : StockKolOpinionDetailUiAction()

    /**
     * Carries the list's first visible item position, as reported by the sender.
     */
    data class OnListFirstVisibleItemIndexChanged(
        val index: Int
    ) : StockKolOpinionDetailUiAction()

    data class OnDividerStateChanged(
        val isOnTop: Boolean
    ) : StockKolOpinionDetailUiAction()

    data class ClickSentimentTab(
        val tab: StockKolSentimentTab
    ) : StockKolOpinionDetailUiAction()

    /**
     * Carries the whole summary instead of an id, so a handler can read any field of the tapped
     * item.
     */
    data class ClickResource(
        val summary: StockKolOpinionSummary
    ) : StockKolOpinionDetailUiAction()

    data class ClickKolName(
        val channelId: String,
        val kolName: String,
        val mediaType: StockKolMediaType
    ) : StockKolOpinionDetailUiAction()
}
