package com.privovio.backend2.mobileocean.service.api.activefollow

import com.google.gson.annotations.SerializedName

/**
 * ActiveFollow 的回應
 */
data class ActiveFollowResponse(
    /**
     * 是否儲存成功
     */
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,

    /**
     * 錯誤訊息
     */
    @SerializedName("Message")
    val message: String?
)
