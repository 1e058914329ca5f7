/*
 * Gson-mapped response for one commkey: a page of audio summaries plus cursor paging details. JSON
 * keys are bound through @SerializedName where they differ from the Kotlin names, such as commkey.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary

import com.privovio.backend2.kolyoutubesummary.service.api.common.AudioSummarySentiment
import com.google.gson.annotations.SerializedName

data class TwPodcastCommKeyAudioSummary(
    @SerializedName("commkey")
    val commKey: String?,
    @SerializedName("commkeyAudioSummaries")
    val commKeyAudioSummaries: List<AudioSummary>?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?
) {
    /**
     * Both fields are nullable, since Gson leaves absent JSON keys null whatever the declared
     * Kotlin type.
     */
    data class PageInfo(
        @SerializedName("hasNextPage")
        val hasNextPage: Boolean?,
        @SerializedName("nextCursor")
        val nextCursor: String?
    )

    /**
     * One summary entry, with sentiment parsed into the shared AudioSummarySentiment type.
     */
    data class AudioSummary(
        @SerializedName("commkey")
        val commKey: String?,
        @SerializedName("dateTime")
        val dateTime: Long?,
        @SerializedName("id")
        val id: Long?,
        @SerializedName("podcastId")
        val podcastId: Long?,
        @SerializedName("opinion")
        val opinion: String?,
        @SerializedName("sentiment")
        val sentiment: AudioSummarySentiment?,
        @SerializedName("url")
        val url: String?
    )
}
