/*
 * Holds one row of monthly revenue data that Gson parses from JSON, filling each property from the
 * key named in its @SerializedName annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so percentages, prices and the new-high flags arrive as
 * unparsed text, and any missing key leaves its field null; callers must null-check and convert.
 */
data class Dtno6074549Response(
    @SerializedName("年月")
    val date: String?,
    @SerializedName("營收YoY(%)")
    val monthlyRevenueYoY: String?,
    @SerializedName("營收MoM(%)")
    val monthlyRevenueMoM: String?,
    @SerializedName("累計營收YoY(%)")
    val accumulateMonthlyRevenueYoY: String?,
    @SerializedName("月合併營收(億)")
    val monthlyConsolidatedRevenue: String?,
    @SerializedName("日收盤價")
    val dayClosePrice: String?,
    @SerializedName("月收盤價")
    val monthClosePrice: String?,
    @SerializedName("單月營收(千)")
    val monthlyRevenue: String?,
    @SerializedName("單月合併營收創歷史新高")
    val isNewHigh: String?,
    @SerializedName("單月合併營收創N個月新高")
    val nMonth: String?,
    @SerializedName("備註")
    val remark: String?,
)
