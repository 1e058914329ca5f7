package com.privovio.backend2.tickdata.service.api.getkchartdata

import com.google.gson.annotations.SerializedName

/**
 * One candle of a K chart; [time] in epoch millis.
 */
data class KChartData(
    @SerializedName("time")
    val time: Long?,
    @SerializedName("openPrice")
    val openPrice: Double?,
    @SerializedName("highestPrice")
    val highestPrice: Double?,
    @SerializedName("lowestPrice")
    val lowestPrice: Double?,
    @SerializedName("closePrice")
    val closePrice: Double?,
    @SerializedName("totalQuantity")
    val totalQuantity: Long?
)
