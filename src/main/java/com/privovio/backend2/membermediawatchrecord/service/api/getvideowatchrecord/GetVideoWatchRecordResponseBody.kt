package com.privovio.backend2.membermediawatchrecord.service.api.getvideowatchrecord

import com.google.gson.annotations.SerializedName

/**
 * 查看影片觀看紀錄的 api response body.
 *
 * @property externalId 影片資料
 * @property lastWatchedProgression 最後一次觀看時間，時間單位為毫秒
 * @property finished 是否已經看完
 * @property updatedUnixTimeMs 此筆觀看紀錄最後一次更新的時間搓，時間單位為毫秒
 */
data class GetVideoWatchRecordResponseBody(
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("lastWatchedProgression")
    val lastWatchedProgression: Long?,
    @SerializedName("finished")
    val finished: Boolean?,
    @SerializedName("updatedUnixTimeMs")
    val updatedUnixTimeMs: Long?
)
