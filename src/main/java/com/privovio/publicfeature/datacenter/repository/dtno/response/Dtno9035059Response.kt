package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @param date 年月
 * @param fundId 基金代號期底
 * @param shareHolding 持股張數
 * @param shareHoldingPercentage 持有比例
 */
data class Dtno9035059Response(
    @field:SerializedName("年月")
    val date: String?,
    @field:SerializedName("基金代號:期底")
    val fundId: String?,
    @field:SerializedName("持股張數")
    val shareHolding: String?,
    @field:SerializedName("持有比例")
    val shareHoldingPercentage: String?
)
