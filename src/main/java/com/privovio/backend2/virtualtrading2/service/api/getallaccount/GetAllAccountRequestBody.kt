package com.privovio.backend2.virtualtrading2.service.api.getallaccount

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAllAccountRequestBody(
    @SerializedName("query")
    val query: String
)
