package com.privovio.backend2.virtualtrading2.service.api.getaccount

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAccountRequestBody(
    @SerializedName("query")
    val query: String
)
