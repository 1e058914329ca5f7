package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 公版試用策略
 *
 * @property guest 遊客試用清單
 * @property free 基本會員試用清單
 * @property vip Vip 試用清單
 */
data class QuotaTrialConfig(
    @SerializedName("guest")
    val guest: List<QuotaTrialItemConfig>?,
    @SerializedName("free")
    val free: List<QuotaTrialItemConfig>?,
    @SerializedName("vip")
    val vip: List<QuotaTrialItemConfig>?
)
