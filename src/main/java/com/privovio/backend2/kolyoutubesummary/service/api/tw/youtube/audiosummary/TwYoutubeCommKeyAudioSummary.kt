/*
 * Gson model of a paged JSON response that holds the audio summaries for one commkey. Each entry
 * sits in commKeyAudioSummaries, and pageInfo carries the fields needed to ask for a following
 * page.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary

import com.privovio.backend2.kolyoutubesummary.service.api.common.AudioSummarySentiment
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle null for any key that the JSON leaves out.
 */
data class TwYoutubeCommKeyAudioSummary(
    @SerializedName("commkey") val commKey: String?,
    @SerializedName("commkeyAudioSummaries") val commKeyAudioSummaries: List<AudioSummary>?,
    @SerializedName("pageInfo") val pageInfo: PageInfo?
) {
    /**
     * One summary entry, with sentiment decoded into the shared AudioSummarySentiment type.
     */
    data class AudioSummary(
        @SerializedName("commkey") val commKey: String?,
        @SerializedName("dateTime") val dateTime: Long?,
        @SerializedName("id") val id: Long?,
        @SerializedName("youtubeId") val youtubeId: String?,
        @SerializedName("opinion") val opinion: String?,
        @SerializedName("sentiment") val sentiment: AudioSummarySentiment?,
        @SerializedName("url") val url: String?
    )

    /**
     * hasNextPage and nextCursor are read as a pair, and either may be null.
     */
    data class PageInfo(
        @SerializedName("hasNextPage") val hasNextPage: Boolean?,
        @SerializedName("nextCursor") val nextCursor: String?
    )
}
