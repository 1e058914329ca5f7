package com.privovio.backend2.membermediawatchrecord.service.api.updatevideowatchrecord

import com.google.gson.annotations.SerializedName

/**
 * 更新影片觀看紀錄的 api request body.
 *
 * @property lastWatchedProgression 最後一次觀看時間，時間單位為毫秒
 * @property finished 是否已經看完
 */
data class UpdateVideoWatchRecordRequestBody(
    @SerializedName("lastWatchedProgression")
    val lastWatchedProgression: Long,
    @SerializedName("finished")
    val finished: Boolean
)
