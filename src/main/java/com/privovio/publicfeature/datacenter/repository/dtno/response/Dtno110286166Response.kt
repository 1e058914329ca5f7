package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property id 代號
 * @property name 名稱
 * @property year 年度
 * @property serialNumber 序號
 * @property stockId 股票代號
 * @property fundChineseName 基金中文名稱
 * @property trackingMethod 追蹤方式
 * @property status 狀態
 * @property approvalEffectiveDate 申報生效日
 * @property category 類別
 * @property additionalTimes 追加次數
 * @property totalApplicationAmount 申請總額(台幣)
 * @property fundraisingStartDate 募集開始日
 * @property fundraisingEndDate 募集結束日
 * @property issuePrice 發行價格
 * @property listingDate 掛牌日
 * @property investmentWebsite 投信網頁
 * @property fundraisingAnnouncement 募集公告
 *
 */
data class Dtno110286166Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("年度")
    val year: String?,
    @SerializedName("序號")
    val serialNumber: String?,
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("基金中文名稱")
    val fundChineseName: String?,
    @SerializedName("追蹤方式")
    val trackingMethod: String?,
    @SerializedName("狀態")
    val status: String?,
    @SerializedName("申報生效日")
    val approvalEffectiveDate: String?,
    @SerializedName("類別")
    val category: String?,
    @SerializedName("追加次數")
    val additionalTimes: String?,
    @SerializedName("申請總額(台幣)")
    val totalApplicationAmount: String?,
    @SerializedName("募集開始日")
    val fundraisingStartDate: String?,
    @SerializedName("募集結束日")
    val fundraisingEndDate: String?,
    @SerializedName("發行價格")
    val issuePrice: String?,
    @SerializedName("掛牌日")
    val listingDate: String?,
    @SerializedName("投信網頁")
    val investmentWebsite: String?,
    @SerializedName("募集公告")
    val fundraisingAnnouncement: String?
)
