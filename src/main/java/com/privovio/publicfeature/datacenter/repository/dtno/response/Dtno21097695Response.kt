/*
 * Holds one stock's row from a response that Gson deserializes from JSON objects whose keys are
 * Chinese column labels. Each property binds to exactly one label through its SerializedName
 * annotation. The row covers identity, monthly revenue records and growth, margin,
 * earnings-per-share and return-on-equity records, and debt ratio. Every value, numeric ones
 * included, is kept as a nullable String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys character for character, including the parentheses and percent signs. So a key
 * absent from the JSON leaves its property null rather than raising an error. Callers must
 * null-check and parse values such as growth percentages before doing any arithmetic.
 */
data class Dtno21097695Response(

    /**
     * String	股票代號
     */
    @SerializedName(value = "股票代號")
    val stockId: String?,

    /**
     * String	股票名稱
     */
    @SerializedName(value = "股票名稱")
    val stockName: String?,

    /**
     * String	單月合併營收創歷史新高
     */
    @SerializedName(value = "單月合併營收創歷史新高")
    val consolidatedRevenueInASingleMonthHitARecordHigh: String?,

    /**
     * String	單月合併營收創N個月新高
     */
    @SerializedName(value = "單月合併營收創N個月新高")
    val consolidatedRevenueInASingleMonthHitsANewHighInNMonths: String?,

    /**
     * String	單月合併營收年成長(%)連N個月大於零
     */
    @SerializedName(value = "單月合併營收年成長(%)連N個月大於零")
    val singleMonthConsolidatedRevenueAnnualGrowthRateEvenNMonthsGreaterThanZero: String?,

    /**
     * String	單月合併營收年成長(%)
     */
    @SerializedName(value = "單月合併營收年成長(%)")
    val singleMonthConsolidatedRevenueAnnualGrowthRate: String?,

    /**
     * String	累計合併營收成長(%)
     */
    @SerializedName(value = "累計合併營收成長(%)")
    val cumulativeConsolidatedRevenueGrowthRate: String?,

    /**
     * String	毛利率(%)創歷史新高
     */
    @SerializedName(value = "毛利率(%)創歷史新高")
    val grossProfitMarginHitARecordHigh: String?,

    /**
     * String	每股稅後盈餘(元)創歷史新高
     */
    @SerializedName(value = "每股稅後盈餘(元)創歷史新高")
    val afterTaxEarningsPerShareHitARecordHigh: String?,

    /**
     * String	每股稅後盈餘(元)創N季新高
     */
    @SerializedName(value = "每股稅後盈餘(元)創N季新高")
    val afterTaxEarningsPerShareHitANewHighInNQuarters: String?,

    /**
     * String	稅後股東權益報酬率(%)創歷史新高
     */
    @SerializedName(value = "稅後股東權益報酬率(%)創歷史新高")
    val afterTaxReturnOnShareholdersEquityRateHitARecordHigh: String?,

    /**
     * String	股東權益報酬率%(ROE)(單季)(歸屬於母公司)
     */
    @SerializedName(value = "股東權益報酬率%(ROE)(單季)(歸屬於母公司)")
    val singleQuarterReturnOnEquityRate: String?,


    /**
     * String	營業利益率(%)創歷史新高
     */
    @SerializedName(value = "營業利益率(%)創歷史新高")
    val operatingProfitRatioHitARecordHigh: String?,

    /**
     * String	負債比率(%)
     */
    @SerializedName(value = "負債比率(%)")
    val debtRatio: String?,
)
