/*
 * Gson maps a response that lists per-video summaries into these classes: the body wraps Data,
 * whose list holds UsaYoutubersSummary entries that each point to one AudioSummary. Every field is
 * nullable, so an absent key at any level yields null.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis
import com.google.gson.annotations.SerializedName

data class UsaYoutubersSummaryResponseBody(
    @SerializedName("data") val data: Data?
) {
    data class Data(
        @SerializedName("usaYoutubersSummary") val usaYoutubersSummary: List<UsaYoutubersSummary>?
    )

    /**
     * Each entry pairs an id and a thumbnail URL with its audio summary.
     */
    data class UsaYoutubersSummary(
        @SerializedName("id") val id: Long?,
        @SerializedName("thumbnailMediumUrl") val thumbnailMediumUrl: String?,
        @SerializedName("audioSummary") val audioSummary: AudioSummary?
    )

    /**
     * Holds the summary, relatedStocks, mentionedStocks and commkeyAnalysis fields that UsaSummary
     * also has, plus timeStamp, title and youTubeId.
     */
    data class AudioSummary(
        @SerializedName("commkeyAnalysis") val commKeyAnalysis: List<CommKeyAnalysis>?,
        @SerializedName("summary") val summary: List<String>?,
        @SerializedName("timeStamp") val timeStamp: Long?,
        @SerializedName("title") val title: String?,
        @SerializedName("youTubeId") val youTubeId: String?,
        @SerializedName("relatedStocks") val relatedStocks: List<String>?,
        @SerializedName("mentionedStocks") val mentionedStocks: List<String>?
    )
}
