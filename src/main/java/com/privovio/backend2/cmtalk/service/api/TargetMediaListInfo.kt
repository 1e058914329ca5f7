package com.privovio.backend2.cmtalk.service.api

import com.google.gson.annotations.SerializedName

/**
 * 指定類型的影音列表
 */
data class TargetMediaListInfo(
    @SerializedName(value = "Media", alternate = ["media"])
    val media: List<MediaInfo>?
)
