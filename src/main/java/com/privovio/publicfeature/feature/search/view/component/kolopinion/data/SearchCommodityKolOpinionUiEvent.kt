/*
 * Signals a finished fetch, with hasData as its only outcome flag.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

sealed class SearchCommodityKolOpinionUiEvent {

    data class FetchKolOpinionFinished(
        val hasData: Boolean
    ) : SearchCommodityKolOpinionUiEvent()
}
