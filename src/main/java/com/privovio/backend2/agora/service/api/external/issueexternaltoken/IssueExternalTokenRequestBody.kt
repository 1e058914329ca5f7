/*
 * Names the JSON keys for a request carrying a streaming id and token type, either of which may be
 * null.
 */
package com.privovio.backend2.agora.service.api.external.issueexternaltoken

import com.google.gson.annotations.SerializedName

data class IssueExternalTokenRequestBody(
    @SerializedName("streamingId")
    val streamingId: String?,
    @SerializedName("tokenType")
    val tokenType: String?
)
