/*
 * Gson maps JSON keys onto these holders: a question list with a total count, each question
 * carrying text fields and integer IDs.
 */
package com.privovio.backend2.aichatservice.service.api.question

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a missing key yields null.
 */
data class GetQuickInsightQuestionsResponseBody(
    @SerializedName("questions")
    val questions: List<Question>?,
    @SerializedName("total")
    val total: Int?
) {
    data class Question(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("template")
        val template: String?,
        @SerializedName("buttonText")
        val buttonText: String?,
        @SerializedName("questionType")
        val questionType: String?,
        @SerializedName("nodeType")
        val nodeType: String?,
        @SerializedName("extensionIds")
        val extensionIds: List<Int>?
    )
}
