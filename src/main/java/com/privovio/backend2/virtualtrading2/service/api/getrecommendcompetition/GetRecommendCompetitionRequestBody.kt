package com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetRecommendCompetitionRequestBody(
    @SerializedName("query")
    val query: String
)
