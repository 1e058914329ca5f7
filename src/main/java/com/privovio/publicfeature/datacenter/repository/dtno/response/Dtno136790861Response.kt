package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 取得 ETF 持股明細 (dtno=136790861)
 */
data class Dtno136790861Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("標的代號")
    val targetId: String?,
    @SerializedName("標的名稱")
    val targetName: String?,
    @SerializedName("商品種類")
    val productType: String?,
    @SerializedName("權重(%)")
    val weight: String?,
    @SerializedName("商品數量")
    val quantity: String?,
    @SerializedName("單位")
    val unit: String?,
    @SerializedName("持股張數")
    val holdingShares: String?
)
