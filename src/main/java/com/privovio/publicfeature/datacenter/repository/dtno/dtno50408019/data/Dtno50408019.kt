package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data

import java.util.Calendar

/**
 * 一檔股票的投資人會議時間地點與月營收資訊
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property investorConferenceStartDate1 法說會開始日期#1
 * @property investorConferenceTime1 法說會時間#1
 * @property investorConferenceLocation1 法說會地點#1
 * @property investorConferenceStartDate2 法說會開始日期#2
 * @property investorConferenceTime2 法說會時間#2
 * @property investorConferenceLocation2 法說會地點#2
 * @property monthlyRevenueAnnouncementDate1 月營收公佈日期#1
 * @property monthlyConsolidatedRevenue1 月合併營收#1
 * @property monthlyConsolidatedRevenueYoyGrowth1 月合併營收年增率 (%)#1
 * @property monthlyRevenueAnnouncementDate2 月營收公佈日期#2
 * @property monthlyConsolidatedRevenue2 月合併營收#2
 * @property monthlyConsolidatedRevenueYoyGrowth2 月合併營收年增率 (%)#2
 */
data class Dtno50408019(
    val stockId : String,
    val stockName : String?,
    val investorConferenceStartDate1: Calendar?,
    val investorConferenceTime1: String?,
    val investorConferenceLocation1: String?,
    val investorConferenceStartDate2: Calendar?,
    val investorConferenceTime2: String?,
    val investorConferenceLocation2: String?,
    val monthlyRevenueAnnouncementDate1: Calendar?,
    val monthlyConsolidatedRevenue1: Double?,
    val monthlyConsolidatedRevenueYoyGrowth1: Double?,
    val monthlyRevenueAnnouncementDate2: Calendar?,
    val monthlyConsolidatedRevenue2: Double?,
    val monthlyConsolidatedRevenueYoyGrowth2: Double?,
)
