/*
 * Holds one row of a JSON response whose keys are Chinese column labels, and Gson maps each key
 * onto a property through its SerializedName annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a missing key leaves null and numeric figures stay as
 * unparsed text for callers to convert. Labels that repeat take a trailing digit, such as the
 * cash-dividend total keys ending in 1 and 2, and each distinct key binds to its own property.
 * Properties can be renamed freely, but changing a key string stops that field from being filled.
 */
data class Dtno13200692Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("存續年度")
    val existence: String?,
    @SerializedName("機構估稅後EPS(元)")
    val epsAfterTax: String?,
    @SerializedName("明年機構估稅後EPS")
    val epsAfterTaxNextYear: String?,
    @SerializedName("機構估年稅後純益(百萬)")
    val netProfitAfterTax: String?,
    @SerializedName("明年機構估稅後純益(百萬)")
    val netProfitAfterTaxNextYear: String?,
    @SerializedName("母公司業主權益(千)")
    val parentCompanyEquity: String?,
    @SerializedName("每股淨值(元)")
    val netValuePerShare: String?,
    @SerializedName("最高股價淨值比")
    val highestPriceNetRatio: String?,
    @SerializedName("最低股價淨值比")
    val lowestPriceNetRatio: String?,
    @SerializedName("現金股利合計(元)")
    val totalCashDividends: String?,
    @SerializedName("歸屬於母公司–稅後權益報酬率(%)")
    val equityAfterTaxAvg: String?,
    @SerializedName("歸屬於母公司–稅後權益報酬率(%)1")
    val equityAfterTaxSd: String?,
    @SerializedName("每股稅後盈餘(元)")
    val epsAfterTaxAvg: String?,
    @SerializedName("每股稅後盈餘(元)1")
    val epsAfterTaxSd: String?,
    @SerializedName("每股淨值(元)1")
    val netValuePerShareAvg: String?,
    @SerializedName("每股淨值(元)2")
    val netValuePerShareSd: String?,
    @SerializedName("現金股利合計(元)1")
    val totalCashDividendsAvg: String?,
    @SerializedName("現金股利合計(元)2")
    val totalCashDividendsSd: String?,
)
