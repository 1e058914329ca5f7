/*
 * Wraps the items array of a streams response; items is nullable, so callers must handle null.
 */
package com.privovio.backend2.agora.service.api.external

import com.google.gson.annotations.SerializedName

data class GetExternalStreamingsResponseBody(
    @SerializedName("items") val items: List<ExternalStreamingBody>?,
)
