package com.privovio.backend2.userbehavior.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * One user behavior event: its [name], when it happened ([time], epoch millis), how long it lasted
 * ([duration], millis, for timed events) and its [descriptions] (parameters).
 */
data class Event(
    @SerializedName("name")
    val name: String,
    @SerializedName("time")
    val time: Long,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("descriptions")
    val descriptions: Map<String, Any?>? = null
)
