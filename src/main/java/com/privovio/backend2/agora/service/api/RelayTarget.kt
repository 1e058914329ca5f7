/*
 * Lists the stream relay targets, each with a title and an integer value.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 直播來源。
 */
enum class RelayTarget(val title: String,val value:Int) {
    /**
     * In JSON this appears as GcpLiveStream, not as its title.
     */
    @SerializedName("GcpLiveStream")
    GCP("GCP",0),
    @SerializedName("YouTube")
    YOUTUBE("YOUTUBE",1)
}
