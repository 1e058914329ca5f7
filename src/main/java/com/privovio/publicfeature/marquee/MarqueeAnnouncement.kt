/*
 * Holds the marquee banner settings parsed from JSON with Gson. Each SerializedName binds a JSON
 * key, and the defaults give a disabled banner with no entries and grey colors.
 */
package com.privovio.publicfeature.marquee

import com.google.gson.annotations.SerializedName

data class MarqueeAnnouncement(
    @SerializedName("enable")
    val isEnable: Boolean = false,
    @SerializedName("announcement")
    val announcement: List<Announcement> = emptyList(),
    @SerializedName("backgroundColor")
    val backgroundColor: String = "#333333",
    @SerializedName("textColor")
    val textColor: String = "#CACACA",
    @SerializedName("leftIconUrl")
    val leftIconUrl: String = ""
) {
    /**
     * One announcement line: its display text and an associated url, both empty unless supplied.
     */
    data class Announcement(
        @SerializedName("text")
        val text: String = "",
        @SerializedName("url")
        val url: String = ""
    )
}
