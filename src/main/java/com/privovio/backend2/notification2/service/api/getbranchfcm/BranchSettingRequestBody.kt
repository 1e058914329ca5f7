package com.privovio.backend2.notification2.service.api.getbranchfcm

import com.google.gson.annotations.SerializedName

/** One 自選公司 push setting as the server lists it. */
data class BranchSettingRequestBody(
    @SerializedName("pushSettingId")
    val pushSettingId: Int?,
    @SerializedName("settingName")
    val settingName: String?,
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean?
)
