/*
 * Holds one row of a Gson-parsed response whose JSON keys are Traditional Chinese column labels,
 * mapped by @SerializedName onto English property names. Every field is a nullable String, so
 * prices, percentages and dates arrive as text that callers must parse, and a key missing from the
 * JSON leaves its property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Fields cover identity, asset classification, latest price, three-year and historical return and
 * volatility figures, and a listing date, and the two establishment flags also stay raw strings
 * rather than booleans.
 */
data class Dtno102718103Response(
    @SerializedName("股票代號")val id: String?,
    @SerializedName("股票名稱")val name: String?,
    @SerializedName("資產種類")val assetType: String?,
    @SerializedName("投資區域")val investmentArea: String?,
    @SerializedName("近一日收盤價")val recentDaysClosingPrice: String?,
    @SerializedName("近三年年化報酬率(%)")val annualizedRateOfReturnInThePastThreeYears: String?,
    @SerializedName("近三年波動率(%)")val volatilityInThePastThreeYears: String?,
    @SerializedName("歷史年化報酬率(%)")val historicalAnnualizedRateOfReturn: String?,
    @SerializedName("歷史波動率(%)")val historicalVolatility: String?,
    @SerializedName("近三年日期")val datesInTheLastThreeYears: String?,
    @SerializedName("近三年淨值報酬率(%)")val netAssetReturnRateInThePastThreeYears: String?,
    @SerializedName("近三年標準差(%)")val standardDeviationInTheLastThreeYears: String?,
    @SerializedName("基金上市日期")val fundListingDate: String?,
    @SerializedName("歷史淨值報酬率(%)")val historicalEquityReturnRate: String?,
    @SerializedName("歷史標準差(%)")val historicalStandardDeviation: String?,
    @SerializedName("ETF類型代號")val etfTypeCode: String?,
    @SerializedName("成立未滿一年")val establishedLessThanOneYearAgo: String?,
    @SerializedName("成立未滿三年")val establishedLessThanThreeYearsAgo: String?,
)
