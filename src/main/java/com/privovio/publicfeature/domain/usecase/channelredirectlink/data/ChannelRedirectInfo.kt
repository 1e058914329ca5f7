package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Redirect settings info.
 */
data class ChannelRedirectInfo(
    val mobileRedirectSettings: MobileRedirectSettings,
    val pcRedirectInfo: PcRedirectInfo? = null
)
