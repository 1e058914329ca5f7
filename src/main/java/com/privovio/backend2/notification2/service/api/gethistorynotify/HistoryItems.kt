/*
 * Gson model of one notification history entry. Every field is nullable, so a key missing from the
 * JSON leaves its field null.
 */
package com.privovio.backend2.notification2.service.api.gethistorynotify

import com.google.gson.annotations.SerializedName

/**
 * Because hasClicked is Boolean?, a missing key yields null, which callers must treat apart from
 * false.
 */
data class HistoryItems(
    @SerializedName("notificationId")
    val notificationId: String?,
    @SerializedName("notificationTemplateId")
    val notificationTemplateId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("hasClicked")
    val hasClicked: Boolean?,
    @SerializedName("createTime")
    val createTime: Long?
)
