package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

/**
 * 管道導流資訊
 *
 * @property mobileRedirectSettings 行動裝置開啟方式資訊
 * @property pcRedirectInfo 電腦開啟方式資訊
 */
data class RepoChannelRedirectInfo(
    val mobileRedirectSettings: RepoMobileRedirectSettings,
    val pcRedirectInfo: RepoPcRedirectInfo? = null
)
