/*
 * Gson deserialization target for an AI summary payload, holding a list of end-time groups plus a
 * non-nullable latest end time; each group bundles summaries with their article ids and start and
 * end times, a source count and an optional sentiment score.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisummary

import com.google.gson.annotations.SerializedName

data class AiSummaryResponse(
    @SerializedName("endTimeGroups")
    val endTimeGroups: List<EndTimeGroup>?,
    @SerializedName("latestEndTime")
    val latestEndTime: Long
){
    /**
     * One entry of endTimeGroups; every property is nullable, so readers must handle a missing
     * summaries list, count or end time, and sentiment defaults to null when built in Kotlin.
     */
    data class EndTimeGroup(
        @SerializedName("endTime")
        val endTime: Long?,
        @SerializedName("summaries")
        val summaries: List<Summary>?,
        @SerializedName("sourceCount")
        val sourceCount: Int?,
        @SerializedName("sentiment")
        val sentiment: Sentiment? = null
    ){
        data class Sentiment(
            @SerializedName("sentimentScore")
            val sentimentScore: Int?
        )
        /**
         * Only title is declared non-nullable; every other key may be missing from the JSON.
         */
        data class Summary(
            @SerializedName("articleIds")
            val articleIds: List<Long>?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("endTime")
            val endTime: Long?,
            @SerializedName("startTime")
            val startTime: Long?,
            @SerializedName("title")
            val title: String,
            @SerializedName("sentiment")
            val sentiment: Int?
        )
    }
}
