/*
 * Holds one stock's identifier, name and a set of date values decoded from JSON by Gson, with each
 * JSON key matched to its property through the SerializedName label rather than the Kotlin
 * property name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key absent from the JSON leaves that property null,
 * and each date stays as the raw text received; callers must null-check and parse it themselves.
 * Renaming a property is harmless, but each SerializedName label must match the incoming key
 * character for character, or that value is silently dropped.
 */
data class Dtno51474762Response(

    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("法說會開會日期起")
    val earningConferenceTimeStart: String?,

    @SerializedName("法說會開會日期起2")
    val earningConferenceTimeStart2: String?,

    @SerializedName("月營收公告日")
    val monthlyRevenueAnnounceDate: String?,

    @SerializedName("月營收公告日(近第2月)")
    val monthlyRevenueAnnounceDateTwoMonth: String?,

    @SerializedName("庫藏日期")
    val treasuryStockDate: String?,

    @SerializedName("增資新股上市日期")
    val capitalIncreaseNewSharesDate: String?,

    @SerializedName("處置開會日期起")
    val disposalTimeStart: String?,

    @SerializedName("處置開會日期訖")
    val disposalTimeEnd: String?,

    @SerializedName("股東會日期")
    val shareholderMeetingDate: String?,

    @SerializedName("年報公告日期")
    val annualReportDate: String?,

    @SerializedName("季報公告日期")
    val quarterlyReportDate: String?,

    @SerializedName("申報轉讓日期")
    val declareTransferDate: String?,

    @SerializedName("申報轉讓日期(近第二次)")
    val declareTransferDateTwoTimes: String?,

    @SerializedName("除息日")
    val exDividendDate: String?,

    @SerializedName("除權日")
    val exRightsDate: String?,

    @SerializedName("領息日期")
    val payDate: String?,

    @SerializedName("領股日期")
    val takeOverDate: String?,

    @SerializedName("除權息公告日期")
    val exRightsDividendDate: String?,

    @SerializedName("除息日(近第二季)")
    val exDividendDateTwoSeason: String?,

    @SerializedName("除權日(近第二季)")
    val exRightsDateTwoSeason: String?,

    @SerializedName("領息日期(近第二季)")
    val payDateTwoSeason: String?,

    @SerializedName("領股日期(近第二季)")
    val takeOverDateTwoSeason: String?,

    @SerializedName("除權息公告日期(近第二季)")
    val exRightsDividendDateTwoSeason: String?,
)
