package com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetSuccessDealByIdRequestBody(
    @SerializedName("query")
    val query: String
)
