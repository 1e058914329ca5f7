/*
 * Holds a podcast home payload as three episode lists that Gson fills from the JSON keys named in
 * each @SerializedName.
 */
package com.privovio.backend2.streamingmedia.service.api.podcast

import com.google.gson.annotations.SerializedName

/**
 * Every list is nullable, so an absent or null key leaves it null.
 */
data class PodcastHomeResponseBody(
    @SerializedName("recentlyEpisodes")
    val recentlyEpisodes: List<PodcastEpisodeResponseBody>?,

    @SerializedName("recommendEpisodes")
    val recommendEpisodes: List<PodcastEpisodeResponseBody>?,

    @SerializedName("moreEpisodes")
    val moreEpisodes: List<PodcastEpisodeResponseBody>?
)
