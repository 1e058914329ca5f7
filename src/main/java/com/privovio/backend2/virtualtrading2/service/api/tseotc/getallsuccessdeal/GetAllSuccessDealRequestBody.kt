package com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAllSuccessDealRequestBody(
    @SerializedName("query")
    val query: String
)
