/*
 * Track and episode IDs, made Parcelable by @Parcelize so they can be written to a Parcel.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PodcastDetailBundle(
    val trackId: Long,
    val episodeId: Long
) : Parcelable
