/*
 * Declares suspend lookups for interstitial ads: one for a single trigger type, and one for a list
 * of trigger types that returns a map of ads.
 */
package com.privovio.forum.core.repositories.interstitialad

import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTO
import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTOResponse

interface InterstitialAdRepository {

    suspend fun getInterstitialAd(triggerType: String): Result<InterstitialAdDTOResponse>

    /**
     * Calling it with no argument passes null to the implementation.
     */
    suspend fun getInterstitialAds(triggerTypes: List<String>? = null): Result<Map<String, InterstitialAdDTO>>
}
