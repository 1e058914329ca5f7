package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 月信用交易與當沖資料
 */
internal data class Dtno50702859Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("月融資增減")
    val financingDiff:String?,

    @SerializedName("月融券增減")
    val shortSaleDiff: String?,

    @SerializedName("月融資餘額")
    val financingBalance: String?,

    @SerializedName("月融券餘額")
    val shortSaleBalance: String?,

    @SerializedName("月信用當沖")
    val creditDayTrade: String?,

    @SerializedName("月信用當沖比率")
    val creditDayTradeRatio: String?,

    @SerializedName("月當沖成交量")
    val dayTradingVolume: String?,

    @SerializedName("月當沖成交量比重(%)")
    val dayTradingRatio: String?,

    )
