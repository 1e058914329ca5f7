/*
 * Holds one row of stock or fund performance data as Gson deserializes it from JSON whose keys are
 * Chinese column labels, each bound to an English-named property through @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so Gson sets a property to null when its key is absent.
 * Return rates, prices and the listing date stay as raw text that callers must parse themselves. A
 * key such as 近一月報酬率(%) must match the JSON key exactly, parentheses and percent sign included, or
 * its value stays null.
 */
data class Dtno85494056Response(
    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("近一月報酬率(%)")
    val returnRateInThePastMonth: String?,

    @SerializedName("近三月報酬率(%)")
    val returnRateInThePastThreeMonths: String?,

    @SerializedName("近六月報酬率(%)")
    val returnRateInThePastSixMonths: String?,

    @SerializedName("近一年報酬率(%)")
    val returnRateInThePastYear: String?,

    @SerializedName("近三年報酬率(%)")
    val returnRateInThePastThreeYears: String?,

    @SerializedName("近五年報酬率(%)")
    val returnRateInThePastFiveYears: String?,

    @SerializedName("近十年報酬率(%)")
    val returnRateInThePastTenYears: String?,

    @SerializedName("歷史報酬率(%)")
    val returnRateHistory: String?,

    @SerializedName("三年年化報酬率(%)")
    val threeYearsAnnualizedRateOfReturn: String?,

    @SerializedName("五年年化報酬率(%)")
    val fiveYearsAnnualizedRateOfReturn: String?,

    @SerializedName("十年年化報酬率(%)")
    val tenYearsAnnualizedRateOfReturn: String?,

    @SerializedName("歷史年化報酬率(%)")
    val historicalAnnualizedRateOfReturn: String?,

    @SerializedName("基金上市日期")
    val fundListingDate: String?,

    @SerializedName("收盤價")
    val closingPrice: String?,

    @SerializedName("一個月收盤價")
    val oneMonthClosingPrice: String?,

    @SerializedName("三個月收盤價")
    val threeMonthsClosingPrice: String?,

    @SerializedName("六個月收盤價")
    val sixMonthsClosingPrice: String?,

    @SerializedName("一年收盤價")
    val oneYearClosingPrice: String?,

    @SerializedName("三年收盤價")
    val threeYearsClosingPrice: String?,

    @SerializedName("五年收盤價")
    val fiveYearsClosingPrice: String?,

    @SerializedName("十年收盤價")
    val tenYearsClosingPrice: String?
)
