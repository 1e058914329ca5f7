package com.privovio.publicfeature.order.repository.arena

import com.google.gson.annotations.SerializedName

/**
 * @param enable 競賽是否啟用
 * @param prizesImageUrl 獎品圖片連結
 * @param groupId 競賽 Group Id
 */
data class ArenaCompetitionRemoteConfigSetting(
    @SerializedName("enable")
    val enable: Boolean?,
    @SerializedName("groupID")
    val groupId: Long?,
    @SerializedName("prizePosterImage")
    val prizesImageUrl: String?
)
