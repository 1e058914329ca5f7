/*
 * Carries the same login-time pair as the single-tag body plus an app id, each mapped by Gson and
 * left null when absent.
 */
package com.privovio.backend2.memberactivity.service.api.logintags.get

import com.google.gson.annotations.SerializedName

data class GetMemberLoginTagsResponseBody(
    @SerializedName("firstLoginUnixTimeMs")
    val firstLoginTimeInMillis: Long?,
    @SerializedName("lastLoginUnixTimeMs")
    val lastLoginTimeInMillis: Long?,
    @SerializedName("appId")
    val appId: Int?
)
