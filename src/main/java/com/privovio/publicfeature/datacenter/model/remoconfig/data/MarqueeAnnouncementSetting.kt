/*
 * Describes a marquee announcement read from JSON by Gson: an enable flag, a list of announcement
 * entries, and optional colour and icon strings.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * Each parameter has a default, so a Kotlin caller that omits one gets false for enable and null
 * for the rest.
 */
data class MarqueeAnnouncementSetting(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("announcement")
    val announcement: List<Announcement>? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("textColor")
    val textColor: String? = null,
    @SerializedName("leftIconUrl")
    val leftIconUrl: String? = null,
) {
    data class Announcement(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("url")
        val url: String? = null,
    )
}
