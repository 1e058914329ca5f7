/*
 * Carries the question text, which Gson serializes under the key questionContent.
 */
package com.privovio.backend2.insightengine.service.api.answers

import com.google.gson.annotations.SerializedName

data class GetAnswersRequestBody(
    @SerializedName("questionContent")
    val questionContent: String
)
