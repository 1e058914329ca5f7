/*
 * Names the stream states as constants that Gson maps to and from the strings in @SerializedName.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * value repeats each constant's serialized name, so its wire text is available without Gson.
 */
enum class StreamingStatus(val value: String) {
    @SerializedName("NotStarted")
    NOT_STARTED("NotStarted"),
    @SerializedName("WaitingToStart")
    WAITING_TO_START("WaitingToStart"),
    @SerializedName("Live")
    LIVE("Live"),
    @SerializedName("Interrupted")
    INTERRUPTED("Interrupted"),
    @SerializedName("Preparing")
    PREPARING("Preparing"),
}
