/*
 * Contract that a screen model delegates to for the opinion section: it sends requests through
 * setUiRequest, observes the state flow for items and loading, and collects the event flow for
 * finish signals.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiEvent
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiRequest
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SearchCommodityKolOpinionModelDelegate {

    /**
     * Loads started by setUiRequest are launched in this scope.
     */
    val searchCommodityKolOpinionCoroutineScope: CloseableCoroutineScope

    val searchCommodityKolOpinionUiState: StateFlow<SearchCommodityKolOpinionUiState>

    val searchCommodityKolOpinionUiEvent: SharedFlow<SearchCommodityKolOpinionUiEvent>

    /**
     * Each load request replaces any load that is still running.
     */
    fun setUiRequest(request: SearchCommodityKolOpinionUiRequest)
}
