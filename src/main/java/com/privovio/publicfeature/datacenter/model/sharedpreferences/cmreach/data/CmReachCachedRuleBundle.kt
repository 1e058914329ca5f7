package com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachStoredRuleBundle
import com.google.gson.annotations.SerializedName

/**
 * **CmReach** – 快取的規則清單 Bundle（含取得時間戳）
 */
data class CmReachCachedRuleBundle(
    @SerializedName("ruleBundle") val ruleBundle: CmReachStoredRuleBundle?,
    @SerializedName("clockOffsetMs") val clockOffsetMs: Long,
    /** 快取時間（ms） */
    @SerializedName("cachedAtMs") val cachedAtMs: Long,
)
