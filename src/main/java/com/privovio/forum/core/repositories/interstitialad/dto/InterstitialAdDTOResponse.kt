/*
 * Models an interstitial ad result as either Empty, carrying nothing, or Valid, wrapping one
 * InterstitialAdDTO.
 */
package com.privovio.forum.core.repositories.interstitialad.dto

sealed class InterstitialAdDTOResponse {
    object Empty : InterstitialAdDTOResponse()
    data class Valid(val ad: InterstitialAdDTO) : InterstitialAdDTOResponse()
}
