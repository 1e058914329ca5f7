/*
 * Models the paged GraphQL reply of podcast summaries mentioning a keyword; Gson reads data, then
 * the podcastTWAudioSummaryByCommkeyPaged list.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * 根據輸入的關鍵字，回傳包含該關鍵字的所有 Podcast 摘要(分頁)
 */
data class TwPodcastAudioSummaryByCommKeyPagedResponseBody(
    @SerializedName("data")
    val data: TwPodcastAudioSummary?
) {
    /**
     * The list holds only one page and carries no total count; it is null when the field is
     * absent.
     */
    data class TwPodcastAudioSummary(
        /**
         * 回傳關鍵字摘要(分頁)
         */
        @SerializedName("podcastTWAudioSummaryByCommkeyPaged")
        val summaries: List<TwPodcastCommKeyAudioSummary>?
    )
}
