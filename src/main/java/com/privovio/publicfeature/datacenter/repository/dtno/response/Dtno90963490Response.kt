package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 資券資訊
 */
data class Dtno90963490Response(
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val commodityId: String?,

    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val commodityName: String?,

    /**
     * 資增減
     */
    @SerializedName("資增減")
    val capitalChangeAmount: String?,

    /**
     * 資餘額
     */
    @SerializedName("資餘")
    val capitalBalance: String?,

    /**
     * 融資維持率(%)
     */
    @SerializedName("融資維持率(%)")
    val marginMaintenanceRatio: String?,

    /**
     * 券增減
     */
    @SerializedName("券增減")
    val bondChangeAmount: String?,

    /**
     * 券餘額
     */
    @SerializedName("券餘")
    val bondBalance: String?,

    /**
     * 券資比
     */
    @SerializedName("券資比")
    val bondCapitalRatio: String?
)
