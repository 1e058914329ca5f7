/*
 * Holds one record of a JSON response whose keys are Chinese column labels, with Gson's
 * @SerializedName tying each label to an English property. Every property is a nullable String, so
 * no numeric parsing or validation happens here. A key absent from the JSON leaves its property
 * null, so callers must null-check and convert the text themselves before doing any arithmetic.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each label character for character, so a key whose characters differ in any way is
 * never bound and its property stays null. Some labels carry a unit such as %, ‰ or 億, and callers
 * must apply that scale after parsing: a value of "2.5" under a ‰ label means 0.25 percent.
 */
data class Dtno5781903Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("漲幅(%)")
    val quoteChange: String?,
    @SerializedName("成交量")
    val totalVolume: String?,
    @SerializedName("月均量")
    val monthlyAverageVolume: String?,
    @SerializedName("買超股本比(‰)")
    val boughtOverEquityRatio: String?,
    @SerializedName("20日買超股本比(‰)")
    val boughtOverEquityRatio20Days: String?,
    @SerializedName("120日買超股本比(‰)")
    val boughtOverEquityRatio120Days: String?,
    @SerializedName("主力近1日買超")
    val boughtOver1Days: String?,
    @SerializedName("主力近20日買超")
    val boughtOver20Days: String?,
    @SerializedName("主力近120日買超")
    val boughtOver120Days: String?,
    @SerializedName("近60日籌碼集中度")
    val chipConcentration: String?,
    @SerializedName("60")
    val sixty: String?,
    @SerializedName("收1")
    val closing1: String?,
    @SerializedName("收5")
    val closing5: String?,
    @SerializedName("收10")
    val closing10: String?,
    @SerializedName("收20")
    val closing20: String?,
    @SerializedName("收40")
    val closing40: String?,
    @SerializedName("收60")
    val closing60: String?,
    @SerializedName("收120")
    val closing120: String?,
    @SerializedName("收240")
    val closing240: String?,
    @SerializedName("乖5")
    val biasRatio5: String?,
    @SerializedName("乖10")
    val biasRatio10: String?,
    @SerializedName("乖20")
    val biasRatio20: String?,
    @SerializedName("乖40")
    val biasRatio40: String?,
    @SerializedName("乖60")
    val biasRatio60: String?,
    @SerializedName("乖120")
    val biasRatio120: String?,
    @SerializedName("乖240")
    val biasRatio240: String?,
    @SerializedName("爆量")
    val explosiveVolume: String?,
    @SerializedName("近20日買超合計")
    val totalBoughtOver20Days: String?,
    @SerializedName("近20日賣超合計")
    val totalSoldOver20Days: String?,
    @SerializedName("近120日買超合計")
    val totalBoughtOver120Days: String?,
    @SerializedName("近120日賣超合計")
    val totalSoldOver120Days: String?,
    @SerializedName("近1日買超合計")
    val totalBoughtOver1Days: String?,
    @SerializedName("近1日賣超合計")
    val totalSoldOver1Days: String?,
    @SerializedName("股本(億)")
    val capitalStock: String?
)
