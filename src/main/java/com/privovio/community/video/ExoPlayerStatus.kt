/*
 * Holds a player's play-when-ready flag, playback position and current window index.
 */
package com.privovio.community.video

data class ExoPlayerStatus(val playWhenReady: Boolean, val playbackPosition: Long, val currentWindow: Int)
