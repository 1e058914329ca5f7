/*
 * Holds one playback source as Gson-mapped JSON fields: a relay target, a URL, an expiry string
 * and a refresh interval in seconds.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any of them can be omitted.
 */
data class PlaybackSource(
    @SerializedName("type")
    val type: RelayTarget? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("expiresAt")
    val expiresAt: String? = null,
    @SerializedName("refreshAfterSeconds")
    val refreshAfterSeconds: Int? = null
)
