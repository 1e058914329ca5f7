package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * 營銷廣告影片項目。
 *
 * @property videoId 影片識別碼
 * @property audience 受眾群
 * @property url 影片資源網址
 * @property videoButtonTitle 影片按鈕標題
 * @property filterStockId 股票篩選代碼
 * @property rule 顯示規則
 */
data class RepoMarketingVideoItem(
    val videoId: String,
    val audience: MarketingVideoAudience,
    val url: String,
    val videoButtonTitle: String,
    val filterStockId: String?,
    val rule: RepoMarketingVideoDisplayRule,
)
