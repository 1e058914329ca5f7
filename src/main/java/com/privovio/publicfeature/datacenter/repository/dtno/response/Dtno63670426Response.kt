package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 月營收年成長率 API 回應
 */
internal data class Dtno63670426Response(
    @SerializedName("年月")
    val yearMonth: String?,
    @SerializedName("營收標籤")
    val revenueLabel: String?,
    @SerializedName("單月合併營收年成長率")
    val growthRate: String?
)
