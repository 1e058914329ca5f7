/*
 * Gson-mapped map from each channel key to that channel's cap and usage.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

data class CapsBody(
    @SerializedName("channels")
    val channels: Map<String, com.privovio.backend2.cmreach.service.api.init.ChannelCapBody>?
)
