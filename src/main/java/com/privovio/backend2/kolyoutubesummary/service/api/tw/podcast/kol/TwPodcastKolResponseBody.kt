/*
 * Gson-mapped JSON envelope whose data object holds the podcast KOL list.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol

import com.google.gson.annotations.SerializedName

data class TwPodcastKolResponseBody(
    @SerializedName("data")
    val data: TwPodcastKolData?
) {
    /**
     * The list is read from the podcastTWKOL key and may be null.
     */
    data class TwPodcastKolData(
        @SerializedName("podcastTWKOL")
        val twPodcastKols: List<TwPodcastKol>?
    )
}
