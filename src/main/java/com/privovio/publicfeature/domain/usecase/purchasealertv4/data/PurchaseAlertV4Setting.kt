package com.privovio.publicfeature.domain.usecase.purchasealertv4.data

/**
 * @property layoutType 版型
 * @property backgroundColor 背景顏色
 * @property presentMode UI彈出方式
 * @property taskBtnStyle 按鈕樣式
 * @property carouselInterval 輪播間隔
 * @property mediaType 素材類型
 * @property mediaList 素材連結列表
 * @property title 標題
 * @property titleColor 標題顏色
 * @property subTitle 說明
 * @property subTitleColor 說明顏色
 * @property confirmBtnBackgroundColor 確定按鈕背景顏色
 * @property confirmBtnTitleColor 確定按鈕標題顏色
 * @property billingDescription 訂購聲明
 * @property vipDetailTitle 會員介紹標題
 * @property planList 方案列表
 * @property customizedType 修改類型
 * @property hitCount 曝露次數
 * @property abTestName AB分組名字
 * @property abGroup AB分組類型
 */
data class PurchaseAlertV4Setting(
    val layoutType: PurchaseAlertV4LayoutType,
    val backgroundColor: String,
    val presentMode: PurchaseAlertV4PresentMode,
    val taskBtnStyle: Int,
    val carouselInterval: Int,
    val mediaType: PurchaseAlertV4MediaType,
    val mediaList: List<String>,
    val title: String,
    val titleColor: String,
    val subTitle: String,
    val subTitleColor: String,
    val confirmBtnBackgroundColor: String,
    val confirmBtnTitleColor: String,
    val billingDescription: String,
    val vipDetailTitle: String,
    val planList: List<PurchaseAlertV4Plan>,
    val customizedType: String?,
    val hitCount: Int?,
    val abTestName: String,
    val abGroup: String
)
