package com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetProfitAndLossListRequestBody(
    @SerializedName("query")
    val query: String
)
