package com.privovio.publicfeature.datacenter.model.apprating.data

import com.google.gson.annotations.SerializedName

/**
 * App評分狀態
 *
 * @param hasGivenRating 是否已經評分
 * @param lastSuggestDate 上次點擊稍後時的日期
 * @param lastCancelDate 上次點擊取消時的日期
 */
data class AppRatingState(
    @SerializedName("hasGivenRating")
    val hasGivenRating: Boolean = false,
    @SerializedName("lastSuggestDate")
    val lastSuggestDate: Long = 0L,
    @SerializedName("lastCancelDate")
    val lastCancelDate: Long = 0L,
    @SerializedName("versionCode")
    val versionCode: Int = 0,
)
