package com.privovio.backend2.virtualtrading2.service.api.getaccountratio

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAccountRatioRequestBody(
    @SerializedName("query")
    val query: String
)
