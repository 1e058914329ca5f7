package com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetTodayAllDelegateRequestBody(
    @SerializedName("query")
    val query: String
)
