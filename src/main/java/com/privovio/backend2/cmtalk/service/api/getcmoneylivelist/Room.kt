package com.privovio.backend2.cmtalk.service.api.getcmoneylivelist

import com.google.gson.annotations.SerializedName

/**
 * 一個直播間; the times are in seconds.
 */
data class Room(
    @SerializedName(value = "Id", alternate = ["id"])
    val id: Long?,
    @SerializedName(value = "Title", alternate = ["title"])
    val title: String?,
    @SerializedName(value = "Subtitle", alternate = ["subtitle"])
    val subtitle: String?,
    @SerializedName(value = "CreateTime", alternate = ["createTime"])
    val createTime: Long?,
    @SerializedName(value = "Description", alternate = ["description"])
    val description: String?,
    @SerializedName(value = "Host", alternate = ["host"])
    val host: String?,
    @SerializedName(value = "StartTime", alternate = ["startTime"])
    val startTime: Long?,
    @SerializedName(value = "EndTime", alternate = ["endTime"])
    val endTime: Long?,
    @SerializedName(value = "Url", alternate = ["url"])
    val url: String?,
    @SerializedName(value = "ViewCount", alternate = ["viewCount"])
    val viewCount: Int?,
    @SerializedName(value = "ThumbnailUrl", alternate = ["thumbnailUrl"])
    val thumbnailUrl: String?,
    @SerializedName(value = "RoomStatus", alternate = ["roomStatus"])
    val roomStatus: Int?,
    @SerializedName(value = "HasAuth", alternate = ["hasAuth"])
    val hasAuth: Boolean?,
    @SerializedName(value = "ImageName", alternate = ["imageName"])
    val imageName: String?
)
