/*
 * Reports a VIP switch attempt for one stream: whether it switched, plus a message.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

data class SwitchToVipResponseBody(
    @SerializedName("streamId")
    val streamId: String,
    @SerializedName("switched")
    val switched: Boolean,
    @SerializedName("message")
    val message: String
)
