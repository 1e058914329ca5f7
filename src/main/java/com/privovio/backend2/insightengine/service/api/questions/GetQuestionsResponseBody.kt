/*
 * Holds the question strings parsed by Gson; the list may be null.
 */
package com.privovio.backend2.insightengine.service.api.questions

import com.google.gson.annotations.SerializedName

data class GetQuestionsResponseBody(
    @SerializedName("extensionQuestions")
    val extensionQuestions: List<String>?
)
