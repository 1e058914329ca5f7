/*
 * Sealed set of user events raised by the stock KOL opinion view, each carrying only the data its
 * handler needs, so a `when` over them can be exhaustive.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab

internal sealed class StockKolOpinionUiAction {
    data class ClickOpinion(
        val summary: StockKolOpinionSummary
    ) : StockKolOpinionUiAction()

    data class ClickSentimentTab(
        val tab: StockKolSentimentTab,
    ) : StockKolOpinionUiAction()

    data class ClickResource(
        val summary: StockKolOpinionSummary
    ) : StockKolOpinionUiAction()

    /**
     * Carries channel id, name and media type directly rather than a whole summary.
     */
    data class ClickKolName(
        val channelId: String,
        val kolName: String,
        val mediaType: StockKolMediaType,
    ) : StockKolOpinionUiAction()

    /**
     * Index of the first visible list item, reported as the list scrolls.
     */
    data class OnListFirstVisibleItemIndexChanged(
        val index: Int,
    ) : StockKolOpinionUiAction()
}
