package com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetHistoryAllDelegateRequestBody(
    @SerializedName("query")
    val query: String
)
