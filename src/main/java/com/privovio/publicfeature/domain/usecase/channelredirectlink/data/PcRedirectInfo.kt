package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Redirect url when use PC.
 */
data class PcRedirectInfo(val redirectLink: String?)
