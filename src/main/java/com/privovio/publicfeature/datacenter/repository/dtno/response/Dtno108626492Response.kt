/*
 * Gson maps one stock entry onto this class, with its investment region, dividend frequency and
 * tracking method.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Any field may be null when its key is absent.
 */
data class Dtno108626492Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("投資區域")
    val investmentRegion: String?,
    @SerializedName("配息頻率")
    val dividendFrequency: String?,
    @SerializedName("追蹤方式")
    val trackingMethod: String?
)
