/*
 * Models the GraphQL reply listing keyword summaries for one podcast summary; Gson unwraps data,
 * then the podcastTWAudioCommkeySummary field.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * 單筆podcast摘要的關鍵字摘要
 */
data class TwPodcastAudioCommKeySummaryResponseBody(
    @SerializedName("data")
    val data: TwPodcastAudioSummary?
) {
    /**
     * Both levels are nullable, so callers check data and summaries before reading the list.
     */
    data class TwPodcastAudioSummary(
        /**
         * 依據關鍵字分析podcast摘要
         */
        @SerializedName("podcastTWAudioCommkeySummary")
        val summaries: List<TwPodcastCommKeyAudioSummary>?
    )
}
