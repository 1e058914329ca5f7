package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 行動裝置開啟的頁面內容
 *
 * @property content 內文
 * @property iconUrl 圖片網址
 * @property title 標題
 */
data class RepoMobileRedirectInfo(
    val content: String? = null,
    val iconUrl: String? = null,
    val title: String? = null
)
