/*
 * Converts a holdings-suggestion request into the backend request body, converting holdings one by
 * one and passing dialogue types through unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request

import com.privovio.backend2.aisocial.service.api.holdingsuggestion.CreateHoldingsSuggestionsRequestBody

data class RepoCreateHoldingsSuggestionsRequest(
    val holdingsInfos: List<RepoHoldingsInfo>,
    val dialogueTypes: List<Int>
) {

    companion object {

        internal fun RepoCreateHoldingsSuggestionsRequest.toBackendRequest(): CreateHoldingsSuggestionsRequestBody {
            // The companion scope is needed because toBackendInfo is declared inside it; map keeps
            // the list's order and size.
            val backendHoldingsInfos = with(RepoHoldingsInfo) {
                holdingsInfos.map { it.toBackendInfo() }
            }
            return CreateHoldingsSuggestionsRequestBody(
                backendHoldingsInfos, dialogueTypes
            )
        }
    }
}
