package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Info for landing page.
 */
data class MobileRedirectInfo(
    val content: String? = null,
    val iconUrl: String? = null,
    val title: String? = null
)
