package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 處置注意期間資訊
 */
data class Dtno79493403Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("處置注意資訊")
    val disposalCautionInfo: String?,
    @SerializedName("處置結束日期_最大")
    val disposalEndDateMax: String?
)
