package com.privovio.backend2.forumocean.service.api.notifysetting

import com.google.gson.annotations.SerializedName

/** 一種通知是否推播 */
data class NotifyPushSetting(
    @SerializedName("notifySettingKey")
    val notifySettingKey: String?,
    @SerializedName("enable")
    val enable: Boolean?
)
