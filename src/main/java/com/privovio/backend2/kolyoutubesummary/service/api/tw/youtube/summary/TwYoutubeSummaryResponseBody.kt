/*
 * Gson model for a YouTube summary reply, nested as body, then data, then twSummary, so callers
 * read body.data?.twSummary. Gson fills properties by reflection, so any key missing from the JSON
 * stays null, and every level is nullable.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis
import com.google.gson.annotations.SerializedName

data class TwYoutubeSummaryResponseBody constructor(
    @SerializedName(value = "data")
    val data: Data?,
) {
    data class Data constructor(
        @SerializedName("twSummary")
        val twSummary: TwSummary?
    )
    
    /**
     * The Kotlin name commKeyAnalysis is read from the JSON key commkeyAnalysis, which has a
     * lowercase k.
     */
    data class TwSummary constructor(
        @SerializedName("youTubeId")
        val youTubeId: String?,
        @SerializedName("timeStamp")
        val timeStamp: Long?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("summary")
        val summary: List<String>?,
        @SerializedName("relatedStocks")
        val relatedStocks: List<String>?,
        @SerializedName("mentionedStocks")
        val mentionedStocks: List<String>?,
        @SerializedName("commkeyAnalysis")
        val commKeyAnalysis: List<CommKeyAnalysis>?,
    )
}
