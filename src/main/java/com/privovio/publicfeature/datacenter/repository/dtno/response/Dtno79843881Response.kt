/*
 * Holds one estimated-revenue record that Gson fills from JSON whose keys are Chinese labels. It
 * carries two parallel sets of six fields, suffixed _1 and _2, each with a year-month, an
 * estimated monthly revenue, its monthly and yearly change, the accumulated yearly growth and a
 * new-high marker, plus one confidence value shared by the record. Every value is a nullable
 * String, so numbers, percentages and markers arrive as raw text and any parsing is left to the
 * caller.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno79843881Response(
    /**
     * 年月_1
     */
    @SerializedName(value = "年月_1") val date1: String?,

    /**
     * 預估單月合併營收(億)_1
     */
    @SerializedName(value = "預估單月合併營收(億)_1") val estimateMonthlyRevenue1: String?,

    /**
     * 預估單月合併營收月變動(%)_1
     */
    @SerializedName(value = "預估單月合併營收月變動(%)_1") val estimateMonthlyChange1: String?,

    /**
     * 預估單月合併營收年成長(%)_1
     */
    @SerializedName(value = "預估單月合併營收年成長(%)_1") val estimateYearlyGrowth1: String?,

    /**
     * 預估累計合併營收年成長(%)_1
     */
    @SerializedName(value = "預估累計合併營收年成長(%)_1") val estimateAccumulateYearlyGrowth1: String?,

    /**
     * 預估單月合併營收創新高_1
     */
    @SerializedName(value = "預估單月合併營收創新高_1") val estimateNewHigh1: String?,

    /**
     * 年月_2
     */
    @SerializedName(value = "年月_2") val date2: String?,

    /**
     * 預估單月合併營收(億)_2
     */
    @SerializedName(value = "預估單月合併營收(億)_2") val estimateMonthlyRevenue2: String?,

    /**
     * 預估單月合併營收月變動(%)_2
     */
    @SerializedName(value = "預估單月合併營收月變動(%)_2") val estimateMonthlyChange2: String?,

    /**
     * 預估單月合併營收年成長(%)_2
     */
    @SerializedName(value = "預估單月合併營收年成長(%)_2") val estimateYearlyGrowth2: String?,

    /**
     * 預估累計合併營收年成長(%)_2
     */
    @SerializedName(value = "預估累計合併營收年成長(%)_2") val estimateAccumulateYearlyGrowth2: String?,

    /**
     * 預估單月合併營收創新高_2
     */
    @SerializedName(value = "預估單月合併營收創新高_2") val estimateNewHigh2: String?,

    /**
     * 月營收數值信心度
     */
    @SerializedName(value = "月營收數值信心度") val estimateConfidence: String?
)
