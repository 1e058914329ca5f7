package com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetBattleCompetitionRequestBody(
    @SerializedName("query")
    val query: String
)
