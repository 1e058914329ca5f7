package com.privovio.backend2.insightengine.service.api.questions

import com.google.gson.annotations.SerializedName

/**
 * Asks for the questions suggested about the commodity [symbol].
 */
data class GetQuestionsRequestBody(
    @SerializedName("symbol")
    val symbol: String
)
