package com.privovio.backend2.columnistnotification.service.api.getunreadcount

import com.google.gson.annotations.SerializedName

/**
 * 未讀通知數
 */
data class UnreadCountResponseBody(
    @SerializedName("count")
    val count: Int?
)
