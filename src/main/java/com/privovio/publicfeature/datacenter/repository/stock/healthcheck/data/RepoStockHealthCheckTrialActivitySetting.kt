package com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data

/**
 * 股票觀察試用版活動設定資料
 *
 * @param enable Boolean : 是否可以開始試用設定
 * @param id String? : 活動id
 * @param title String? : 活動標題
 * @param image String? : 活動圖片
 * @param content String? : 活動內容
 * @param confirmButtonText String? : 活動按鈕
 * @param trialTimes Int? : 試用次數
 */
data class RepoStockHealthCheckTrialActivitySetting(
    val enable: Boolean,
    val id: String?,
    val title: String?,
    val image: String?,
    val content: String?,
    val confirmButtonText: String?,
    val trialTimes: Int?
)
