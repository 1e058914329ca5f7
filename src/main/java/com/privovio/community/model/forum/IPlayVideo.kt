package com.privovio.community.model.forum

import android.content.Context
import androidx.media3.exoplayer.source.MediaSource

/**
 * Plays the video of the list row that a detector picks.
 */
interface IPlayVideo {
    fun playVideo(context: Context, isEndOfList: Boolean)

    fun resumePlayer(context: Context)

    fun releasePlayer()

    fun onDestroy()

    fun createVideoMediaSource(context: Context, videoUrl: String): MediaSource
}
