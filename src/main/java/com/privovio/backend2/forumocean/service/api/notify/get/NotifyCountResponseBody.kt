package com.privovio.backend2.forumocean.service.api.notify.get

import com.google.gson.annotations.SerializedName

/** 未讀通知數 */
data class NotifyCountResponseBody(
    @SerializedName("count")
    val count: Int?
)
