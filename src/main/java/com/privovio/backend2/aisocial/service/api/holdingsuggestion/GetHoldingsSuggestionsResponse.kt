/*
 * Result of fetching suggestions: Success carries the body, while Generating carries no payload.
 */
package com.privovio.backend2.aisocial.service.api.holdingsuggestion

sealed class GetHoldingsSuggestionsResponse {
    data class Success(
        val body: GetHoldingsSuggestionsResponseBody
    ) : GetHoldingsSuggestionsResponse()

    data object Generating: GetHoldingsSuggestionsResponse()
}
