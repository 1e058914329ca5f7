/*
 * Tags a hot item as a podcast or an episode by an integer value.
 */
package com.privovio.backend2.streamingmedia.service.api.podcast

/**
 * value is the numeric code: Podcast is 0, Episode is 1.
 */
enum class PodcastHotType(val value: Int) {
    Podcast(0),
    Episode(1),
}
