/*
 * Maps the issued token string and integer uid from JSON through Gson; both may be absent.
 */
package com.privovio.backend2.agora.service.api.external.issueexternaltoken

import com.google.gson.annotations.SerializedName

data class IssueExternalTokenResponseBody(
    @SerializedName("token")
    val token: String?,
    @SerializedName("uid")
    val uid: Int?
)
