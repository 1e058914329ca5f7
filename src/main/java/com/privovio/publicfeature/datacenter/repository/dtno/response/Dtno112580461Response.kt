/*
 * Maps one Gson-parsed row, keyed by Chinese column names, describing a stock's recent price
 * change, disposition and attention flags, and how much of its market value ETFs hold, in total
 * and split into active and passive funds.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so percentages and million-unit market values arrive as text
 * and must be parsed by callers; a key missing from the JSON leaves its field null.
 */
data class Dtno112580461Response(
    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("日期")
    val date: String?,

    @SerializedName("近5日漲幅(%)")
    val last5DaysChangePercent: String?,

    @SerializedName("處置股票註記")
    val dispositionStockFlag: String?,

    @SerializedName("注意股票註記")
    val attentionStockFlag: String?,

    @SerializedName("ETF持有檔數")
    val etfHoldingCount: String?,

    @SerializedName("ETF總市值佔比%")
    val etfTotalMarketValuePercent: String?,

    @SerializedName("主動式ETF持有檔數")
    val activeEtfHoldingCount: String?,

    @SerializedName("主動式ETF總市值佔比%")
    val activeEtfTotalMarketValuePercent: String?,

    @SerializedName("被動式ETF持有檔數")
    val passiveEtfHoldingCount: String?,

    @SerializedName("被動式ETF總持有佔比%")
    val passiveEtfTotalHoldingPercent: String?,

    @SerializedName("個股總市值(百萬)")
    val totalMarketValue: String?,

    @SerializedName("ETF持股市值(百萬)")
    val etfHoldingMarketValue: String?,

    @SerializedName("主動式ETF持股市值(百萬)")
    val activeEtfHoldingMarketValue: String?,

    @SerializedName("被動式ETF持股市值(百萬)")
    val passiveEtfHoldingMarketValue: String?
)
