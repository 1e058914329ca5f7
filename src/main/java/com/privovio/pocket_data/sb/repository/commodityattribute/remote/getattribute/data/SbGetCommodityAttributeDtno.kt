/*
 * Gson fills this class from one raw attribute record, matching fields by their Chinese JSON keys.
 * Every field is a nullable String, so no value is converted or checked here.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data

import com.google.gson.annotations.SerializedName

data class SbGetCommodityAttributeDtno(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("買進限制")
    val buyLimit: String?,
    @SerializedName("交易狀態")
    val tradeState: String?,
    @SerializedName("可否定期定額")
    val isRegularQuota: String?,
    @SerializedName("可否融資")
    val isMarginPurchase: String?,
    @SerializedName("可否碎股")
    val isOddLot: String?,
    @SerializedName("法國FTT")
    val isFrenchTFF: String?,
    @SerializedName("義大利FTT")
    val isItalyTFF: String?
)
