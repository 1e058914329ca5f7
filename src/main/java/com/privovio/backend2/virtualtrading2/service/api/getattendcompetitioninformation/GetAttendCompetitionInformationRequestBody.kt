package com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation

import com.google.gson.annotations.SerializedName

/**
 * GraphQL 查詢內容
 */
data class GetAttendCompetitionInformationRequestBody(
    @SerializedName("query")
    val query: String
)
