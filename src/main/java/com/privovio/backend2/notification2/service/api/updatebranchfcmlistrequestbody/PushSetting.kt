/*
 * One branch push setting to send; both the flag and the id must be non-null.
 */
package com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody

import com.google.gson.annotations.SerializedName

data class PushSetting(
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean,
    @SerializedName("pushSettingId")
    val pushSettingId: Int
)
