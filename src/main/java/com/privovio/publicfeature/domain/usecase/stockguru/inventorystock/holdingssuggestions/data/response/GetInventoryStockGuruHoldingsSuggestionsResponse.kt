/*
 * Converts the repository's holdings-suggestion result into the domain result, which is either
 * still being generated or a finished set of suggestions. The nested suggestions are converted by
 * their own mapper.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoGetHoldingsSuggestionsRes
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions.Companion.toUseCaseSuggestions

sealed class GetInventoryStockGuruHoldingsSuggestionsResponse {
    /**
     * This has no payload, so callers learn only that the suggestions are not ready yet.
     */
    data object Generating : GetInventoryStockGuruHoldingsSuggestionsResponse()

    data class Success(
        val holdingsSuggestions: InventoryStockGuruHoldingsSuggestions
    ) : GetInventoryStockGuruHoldingsSuggestionsResponse()

    companion object {
        internal fun RepoGetHoldingsSuggestionsRes.toUseCaseResponse(): GetInventoryStockGuruHoldingsSuggestionsResponse {
            // The when has no else branch, so it compiles only while these two branches cover
            // every repository case. A new repository case needs a new branch here.
            return when (this) {
                RepoGetHoldingsSuggestionsRes.Generating -> {
                    Generating
                }
                is RepoGetHoldingsSuggestionsRes.Success -> {
                    Success(holdingsSuggestions = holdingsSuggestions.toUseCaseSuggestions())
                }
            }
        }
    }
}
