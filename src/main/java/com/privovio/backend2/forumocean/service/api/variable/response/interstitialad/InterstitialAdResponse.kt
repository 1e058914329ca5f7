/*
 * Represents an interstitial ad result: either Empty, with no data, or Valid, holding one ad body.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.interstitialad

/**
 * 取得插屏廣告 response
 */
sealed class InterstitialAdResponse {
    object Empty : InterstitialAdResponse()

    data class Valid(
        val ad: InterstitialAdResponseBody
    ) : InterstitialAdResponse()
}
