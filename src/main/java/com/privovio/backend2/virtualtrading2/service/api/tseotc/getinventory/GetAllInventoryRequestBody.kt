package com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAllInventoryRequestBody(
    @SerializedName("query")
    val query: String
)
