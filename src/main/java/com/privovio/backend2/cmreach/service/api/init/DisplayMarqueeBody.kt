/*
 * Holds a scrolling marquee's look, motion and content, read from JSON by Gson.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Speed, direction and colors stay raw strings, with no parsing or range check here.
 */
data class DisplayMarqueeBody(
    @SerializedName("speed")
    val speed: String?,
    @SerializedName("direction")
    val direction: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("clickUrl")
    val clickUrl: String?,
    @SerializedName("text")
    val text: String?
)
