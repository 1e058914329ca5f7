/*
 * Gson-mapped response for a paged member search, carrying one page of members, a token for the
 * following page and a total count.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * nextPageToken is nullable, so callers must handle a page without one; total takes 0 when built
 * in Kotlin without it.
 */
data class SearchAppSubscribesResponseBody(
    @SerializedName("members")
    val members: List<Member>,
    @SerializedName("nextPageToken")
    val nextPageToken: String?,
    @SerializedName("total")
    val total: Long = 0
) {
    /**
     * One entry in members; membership is its only field with a default.
     */
    data class Member(
        @SerializedName("memberId")
        val memberId: Int,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("avatarUrl")
        val avatarUrl: String,
        /** 會員身分 */
        @SerializedName("membership")
        val membership: String = ""
    )
}
