/*
 * Maps a remote config of URLs through Gson: a list of events, each pairing an event name and a
 * parameter value with a url, and a separate url under defaults.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so the class can be built with no arguments.
 */
data class PurchaseAlertProductSettingV5(
    @SerializedName("events")
    val events: List<Event>? = null,
    @SerializedName("defaults")
    val defaults: Defaults? = null,
) {
    data class Event(
        @SerializedName("eventName")
        val eventName: String? = null,
        @SerializedName("paramValue")
        val paramValue: String? = null,
        @SerializedName("url")
        val url: String? = null,
    )

    data class Defaults(
        @SerializedName("url")
        val url: String? = null,
    )
}
