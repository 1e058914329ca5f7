package com.privovio.publicfeature.feature.media.model.manager.contract

import android.content.Context
import android.content.Intent

/**
 * Handed in by the host app through PublicFeatureMediaManager: builds the intent of its podcaster
 * page for a podcast's track.
 */
interface PodcasterPageContract {

    fun createIntent(context: Context, data: ExtraData): Intent

    data class ExtraData(
        val trackId: Long,
        val trackName: String,
    )
}
