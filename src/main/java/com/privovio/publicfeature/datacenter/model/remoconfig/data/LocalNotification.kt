/*
 * Holds one notification entry read from JSON by Gson, each field bound to the key named in its
 * SerializedName annotation.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class LocalNotification(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("schedule")
    val schedule: String,
    @SerializedName("deeplink")
    val deeplink: String,
)
