/*
 * Holds one parsed record of a data response, where Gson matches each JSON key, written in
 * Chinese, to the field under it through SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so numbers and dates stay as raw text, and the caller must
 * parse them and handle missing keys as null. Only the first four fields have no default, so
 * Kotlin callers that build this class by hand must pass them. The dividend fields form three
 * groups of seven: no suffix, TwoSeason and ThreeSeason. The two suffixed groups use the same JSON
 * keys as the first group with a parenthetical qualifier added, so a new per-period field should
 * be added to all three groups.
 */
data class Dtno50408791Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("季報公告日")
    val quarterlyReportDate: String?,
    @SerializedName("季EPS")
    val quarterlyReportEps: String?,
    @SerializedName("除權息公告日期")
    val exRightsDividendDate: String? = null,
    @SerializedName("除息日")
    val exDividendDate: String? = null,
    @SerializedName("除權日")
    val exRightsDate: String? = null,
    @SerializedName("領息日期")
    val payDate: String? = null,
    @SerializedName("領股日期")
    val takeOverDate: String? = null,
    @SerializedName("現金股利合計(元)")
    val cashDividend: String? = null,
    @SerializedName("股票股利合計(元)")
    val stockDividend: String? = null,
    @SerializedName("除權息公告日期(近第二季)")
    val exRightsDividendDateTwoSeason: String? = null,
    @SerializedName("除息日(近第二季)")
    val exDividendDateTwoSeason: String? = null,
    @SerializedName("除權日(近第二季)")
    val exRightsDateTwoSeason: String? = null,
    @SerializedName("領息日期(近第二季)")
    val payDateTwoSeason: String? = null,
    @SerializedName("領股日期(近第二季)")
    val takeOverDateTwoSeason: String? = null,
    @SerializedName("現金股利合計(元)(近第二季)")
    val cashDividendTwoSeason: String? = null,
    @SerializedName("股票股利合計(元)(近第二季)")
    val stockDividendTwoSeason: String? = null,
    @SerializedName("除權息公告日期(近第三季)")
    val exRightsDividendDateThreeSeason: String? = null,
    @SerializedName("除息日(近第三季)")
    val exDividendDateThreeSeason: String? = null,
    @SerializedName("除權日(近第三季)")
    val exRightsDateThreeSeason: String? = null,
    @SerializedName("領息日期(近第三季)")
    val payDateThreeSeason: String? = null,
    @SerializedName("領股日期(近第三季)")
    val takeOverDateThreeSeason: String? = null,
    @SerializedName("現金股利合計(元)(近第三季)")
    val cashDividendThreeSeason: String? = null,
    @SerializedName("股票股利合計(元)(近第三季)")
    val stockDividendThreeSeason: String? = null,
    @SerializedName("普通股每股面額(元)")
    val parValue: String? = null,
)
