package com.privovio.publicfeature.feature.media.model.manager.contract

import android.content.Context

/**
 * Handed in by the host app through PublicFeatureMediaManager: shares a media item its own way
 * (without it the media pages fall back to the system share sheet).
 */
interface MediaShareContract {

    fun share(context: Context, data: ExtraData)

    data class ExtraData(
        val id: String,
        val title: String,
        val mediaType: MediaType,
        val script: String,
        val url: String,
        val channel: String,
    ) {
        enum class MediaType { AUDIO }
    }
}
