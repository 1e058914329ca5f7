/*
 * Converts the backend holdings-suggestions response into a repository result that is either still
 * generating or carries converted suggestions. The companion extension is the only bridge between
 * them. It matches each backend case and passes a success body on to toRepoSuggestions.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response

import com.privovio.backend2.aisocial.service.api.holdingsuggestion.GetHoldingsSuggestionsResponse
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoHoldingsSuggestions.Companion.toRepoSuggestions

sealed class RepoGetHoldingsSuggestionsRes {
    data object Generating : RepoGetHoldingsSuggestionsRes()
    data class Success(val holdingsSuggestions: RepoHoldingsSuggestions) : RepoGetHoldingsSuggestionsRes()

    companion object {
        /**
         * 轉成 Repository 層的 Response
         */
        internal fun GetHoldingsSuggestionsResponse.toRepoResponse(): RepoGetHoldingsSuggestionsRes {
            // This when has no else branch, so it must cover every backend case, and a new backend
            // case will not compile until it is mapped here.
            return when (this) {
                GetHoldingsSuggestionsResponse.Generating -> Generating
                is GetHoldingsSuggestionsResponse.Success -> Success(
                    body.toRepoSuggestions()
                )
            }
        }
    }
}
