package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 *
 *Dtno 6031230 主力籌碼
 */
internal data class Dtno6031230Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("主力買賣超")
    val mainForceBoughtSold: String?,
    @SerializedName("買賣家數差")
    val tradingDifference: String?,
    @SerializedName("近5日主力買賣超(%)")
    val chipConcentrate5Day: String?,
    @SerializedName("近20日主力買賣超(%)")
    val chipConcentrate20Day: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)
