/*
 * Gson model of one page of notification history, holding a nullable item list and paging data.
 */
package com.privovio.backend2.notification2.service.api.gethistorynotify

import com.google.gson.annotations.SerializedName

data class GetNotifyHistoryResponseBody(
    @SerializedName("items")
    val items: List<HistoryItems>?,
    @SerializedName("paging")
    val paging: Paging?
)
