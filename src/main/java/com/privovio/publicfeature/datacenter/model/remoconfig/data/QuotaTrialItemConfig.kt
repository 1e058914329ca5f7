package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 依據遠端設定，試用權限
 *
 * @property quotaTrialName 試用名稱
 * @property key 權限 key
 */
data class QuotaTrialItemConfig(
    @SerializedName("quotaTrialName")
    val quotaTrialName: String?,
    @SerializedName("key")
    val key: String?
)
