/*
 * Holds the answer text parsed by Gson; it may be null.
 */
package com.privovio.backend2.insightengine.service.api.answers

import com.google.gson.annotations.SerializedName

data class GetAnswersResponseBody(
    @SerializedName("answer")
    val answer: String?
)
