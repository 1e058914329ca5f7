package com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetCompetitionRegistrationInformationRequestBody(
    @SerializedName("query")
    val query: String
)
