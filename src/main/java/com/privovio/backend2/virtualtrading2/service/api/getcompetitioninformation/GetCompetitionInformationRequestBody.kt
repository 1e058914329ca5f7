package com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetCompetitionInformationRequestBody(
    @SerializedName("query")
    val query: String
)
