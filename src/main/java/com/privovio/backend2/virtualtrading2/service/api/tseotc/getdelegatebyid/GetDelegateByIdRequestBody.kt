package com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetDelegateByIdRequestBody(
    @SerializedName("query")
    val query: String
)
