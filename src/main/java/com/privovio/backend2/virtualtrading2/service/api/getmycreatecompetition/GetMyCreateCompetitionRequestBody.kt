package com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetMyCreateCompetitionRequestBody(
    @SerializedName("query")
    val query: String
)
