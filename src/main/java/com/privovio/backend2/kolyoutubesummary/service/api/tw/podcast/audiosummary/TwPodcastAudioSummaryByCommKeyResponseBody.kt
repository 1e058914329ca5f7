/*
 * Models the unpaged GraphQL reply of podcast summaries mentioning a keyword, read through data
 * and podcastTWAudioSummaryByCommkey.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * 根據輸入的關鍵字，回傳包含該關鍵字的所有 Podcast 摘要
 */
data class TwPodcastAudioSummaryByCommKeyResponseBody(
    @SerializedName("data")
    val data: TwPodcastAudioSummary?
) {
    /**
     * Shares its shape with the paged body but binds a different field name, so each reply needs
     * its own class.
     */
    data class TwPodcastAudioSummary(
        /**
         * 回傳關鍵字摘要
         */
        @SerializedName("podcastTWAudioSummaryByCommkey")
        val summaries: List<TwPodcastCommKeyAudioSummary>?
    )
}
