package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 行動裝置開啟方式資訊
 *
 * @property deeplink 連結，如果有安裝 app 會開啟的連結
 * @property notInstalledLink 連結，沒有安裝 app 要開啟的連結
 * @property redirectInfo 開啟的頁面內容
 */
data class RepoMobileRedirectSettings(
    val deeplink: String,
    val notInstalledLink: String? = null,
    val redirectInfo: RepoMobileRedirectInfo? = null
)
