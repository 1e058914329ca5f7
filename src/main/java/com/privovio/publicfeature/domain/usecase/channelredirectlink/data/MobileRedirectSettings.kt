package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Landing page info.
 *
 * @property deeplink deeplink link.
 * @property notInstalledLink Will be redirected to app store if user didn't install the app. can be null.
 * @property redirectInfo Will be show the landing page if it is not null.
 */
data class MobileRedirectSettings(
    val deeplink: String,
    val notInstalledLink: String? = null,
    val redirectInfo: MobileRedirectInfo? = null
)
