package com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetCompetitionRankingRequestBody(
    @SerializedName("query")
    val query: String
)
