/*
 * Holds the Gson-mapped reply to ending a stream: app id, termination outcome and server message.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

data class TerminateStreamingResponseBody(
    @SerializedName("appid")
    val appId: String,
    @SerializedName("terminated")
    val terminated: Boolean,
    @SerializedName("message")
    val message: String
)
