package com.privovio.backend2.cmtalk.service.api.getviewercount

import com.google.gson.annotations.SerializedName

/**
 * 影音觀看人數
 */
data class GetViewerCountResponseBody(
    @SerializedName(value = "ViewerCount", alternate = ["viewerCount"])
    val viewerCount: Int?
)
