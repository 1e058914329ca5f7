/*
 * Reports a termination attempt for one stream: whether it terminated, plus a message.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

data class TerminateResponseBody(
    @SerializedName("streamId")
    val streamId: String,
    @SerializedName("terminated")
    val terminated: Boolean,
    @SerializedName("message")
    val message: String
)
