/*
 * Holds a member's first and last login times in Unix milliseconds, mapped by Gson; either may be
 * null.
 */
package com.privovio.backend2.memberactivity.service.api.logintag.get

import com.google.gson.annotations.SerializedName

data class GetMemberLoginTagResponseBody(
    @SerializedName("firstLoginUnixTimeMs")
    val firstLoginTimeInMillis: Long?,
    @SerializedName("lastLoginUnixTimeMs")
    val lastLoginTimeInMillis: Long?
)
