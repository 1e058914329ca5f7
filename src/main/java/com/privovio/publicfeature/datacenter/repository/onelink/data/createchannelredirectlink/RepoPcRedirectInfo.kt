package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 電腦開啟方式資訊
 *
 * @property redirectLink 開啟連結
 */
data class RepoPcRedirectInfo(
    val redirectLink: String?
)
