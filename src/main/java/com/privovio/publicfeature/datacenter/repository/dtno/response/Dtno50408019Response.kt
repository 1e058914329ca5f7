/*
 * Holds one record of a Gson-parsed response. Each property is bound to its JSON key by
 * @SerializedName, not by its Kotlin name, so a property can be renamed freely but editing a key
 * string breaks the mapping.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so absent keys come back as null, and numeric figures such as
 * revenue and growth percentages arrive as text for callers to parse.
 */
data class Dtno50408019Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("法說會開會日期起")
    val investorConferenceStartDate: String?,
    @SerializedName("法說會開會時間")
    val investorConferenceTime: String?,
    @SerializedName("法說會開會地點")
    val investorConferenceLocation: String?,
    @SerializedName("法說會開會日期起2")
    val investorConferenceStartDate2: String?,
    @SerializedName("法說會開會時間2")
    val investorConferenceTime2: String?,
    @SerializedName("法說會開會地點2")
    val investorConferenceLocation2: String?,
    @SerializedName("月營收公告日")
    val monthlyRevenueAnnouncementDate: String?,
    @SerializedName("單月合併營收億元")
    val monthlyConsolidatedRevenue: String?,
    @SerializedName("單月合併營收年成長(%)")
    val monthlyConsolidatedRevenueYoyGrowth: String?,
    @SerializedName("月營收公告日(近第2月)")
    val monthlyRevenueAnnouncementDateTwoMonth: String?,
    @SerializedName("單月合併營收億元(近第2月)")
    val monthlyConsolidatedRevenueTwoMonth: String?,
    @SerializedName("單月合併營收年成長(%)(近第2月)")
    val monthlyConsolidatedRevenueYoyGrowthTwoMonth: String?
)
