/*
 * Gson reads a podcast summary reply through nested types: the "data" object holds
 * "podcastTWSummary", which carries the summary lines and the stock lists.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis
import com.google.gson.annotations.SerializedName

data class TwPodcastSummaryResponseBody(
    @SerializedName("data") val data: Data?
) {
    data class Data(
        @SerializedName("podcastTWSummary") val twSummary: TwSummary?
    )

    data class TwSummary(
        @SerializedName("podcastId") val podcastId: Long?,
        @SerializedName("timeStamp") val timeStamp: Long?,
        @SerializedName("summary") val summary: List<String>?,
        @SerializedName("relatedStocks") val relatedStocks: List<String>?,
        @SerializedName("mentionedStocks") val mentionedStocks: List<String>?,
        @SerializedName("commkeyAnalysis") val commKeyAnalysis: List<CommKeyAnalysis>?
    )
}
