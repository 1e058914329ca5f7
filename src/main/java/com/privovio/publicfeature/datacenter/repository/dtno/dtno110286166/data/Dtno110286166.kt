package com.privovio.publicfeature.datacenter.repository.dtno.dtno110286166.data

import java.util.Calendar

/**
 * 基金資訊 data class
 *
 * @property id 代號
 * @property name 名稱
 * @property year 年份
 * @property serialNumber 序號
 * @property stockId 股票代號
 * @property fundChineseName 基金中文名稱
 * @property trackingMethod 追蹤方式
 * @property status 狀態
 * @property approvalEffectiveDate 核准生效日
 * @property category 分類
 * @property additionalTimes 追加次數
 * @property totalApplicationAmount 申請總額
 * @property fundraisingStartDate 募集起日
 * @property fundraisingEndDate 募集迄日
 * @property issuePrice 發行價格
 * @property listingDate 掛牌日期
 * @property investmentWebsite 投資網站
 * @property fundraisingAnnouncement 募集公告
 */
data class Dtno110286166(
    val id: String,
    val name: String,
    val year: String,
    val serialNumber: String,
    val stockId: String,
    val fundChineseName: String,
    val trackingMethod: String,
    val status: String,
    val approvalEffectiveDate: Calendar?,
    val category: String,
    val additionalTimes: String,
    val totalApplicationAmount: String,
    val fundraisingStartDate: Calendar?,
    val fundraisingEndDate: Calendar?,
    val issuePrice: String,
    val listingDate: Calendar?,
    val investmentWebsite: String,
    val fundraisingAnnouncement: String
)
