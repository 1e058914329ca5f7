package com.privovio.backend2.forumocean.service.api.variable.request

import com.google.gson.annotations.SerializedName

/**
 * 設定我的績效是否公開
 */
data class UpdateMemberStatusRequest(
    @SerializedName("isPrivate")
    val isPrivate: Boolean
)
