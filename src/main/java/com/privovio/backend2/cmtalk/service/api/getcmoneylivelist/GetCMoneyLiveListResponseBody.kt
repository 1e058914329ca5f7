package com.privovio.backend2.cmtalk.service.api.getcmoneylivelist

import com.google.gson.annotations.SerializedName

/**
 * 直播列表
 */
data class GetCMoneyLiveListResponseBody(
    @SerializedName(value = "Rooms", alternate = ["rooms"])
    val rooms: List<Room>?
)
