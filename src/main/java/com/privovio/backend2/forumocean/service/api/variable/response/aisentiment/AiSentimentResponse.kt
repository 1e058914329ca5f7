/*
 * Models an AI sentiment JSON response for Gson: a required integer score plus an optional state,
 * sample count, time range and a nested per-category count breakdown.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisentiment

import com.google.gson.annotations.SerializedName

/**
 * Only sentimentScore lacks a default, so the other fields are null when this is built in Kotlin
 * without them.
 */
data class AiSentimentResponse(
    @SerializedName("sentimentScore")
    val sentimentScore: Int,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("sampleCount")
    val sampleCount: Int? = null,

    @SerializedName("distribution")
    val distribution: SentimentDistribution? = null,

    @SerializedName("startTime")
    val startTime: Long? = null,

    @SerializedName("endTime")
    val endTime: Long? = null
) {
    /**
     * Each of the five buckets from strong bull to strong bear is nullable, so a missing key stays
     * null rather than zero.
     */
    data class SentimentDistribution(
        @SerializedName("strongBull") val strongBull: Int? = null,
        @SerializedName("bull")       val bull: Int? = null,
        @SerializedName("neutral")    val neutral: Int? = null,
        @SerializedName("bear")       val bear: Int? = null,
        @SerializedName("strongBear") val strongBear: Int? = null
    )
}
