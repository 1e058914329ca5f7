/*
 * Fetches interstitial ads from ForumOceanWeb and turns backend responses into the repository's
 * DTO types. Each method maps the service Result with mapCatching, so an exception thrown during
 * conversion becomes a failure. Each then passes that Result through backend2ExceptionParsed
 * before returning it.
 */
package com.privovio.forum.core.repositories.interstitialad

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.response.interstitialad.InterstitialAdResponse
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.interstitialad.dto.BackendInterstitialAdDTO
import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTO
import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTOResponse

internal class InterstitialAdApiRepository(
    private val service: ForumOceanWeb
) : InterstitialAdRepository {

    override suspend fun getInterstitialAd(triggerType: String): Result<InterstitialAdDTOResponse> {
        val result = service.getInterstitialAd(triggerType = triggerType).mapCatching {
            // Valid wraps the ad in BackendInterstitialAdDTO, and Empty maps to the Empty object,
            // so having no ad counts as a success.
            when (it) {
                is InterstitialAdResponse.Valid -> InterstitialAdDTOResponse.Valid(BackendInterstitialAdDTO(it.ad))
                is InterstitialAdResponse.Empty -> InterstitialAdDTOResponse.Empty
            }
        }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun getInterstitialAds(triggerTypes: List<String>?): Result<Map<String, InterstitialAdDTO>> {
        val result = service.getInterstitialAds(triggerTypes).mapCatching {
            // Keeps the keys of the service map and wraps only each value.
            it.mapValues { entry ->
                BackendInterstitialAdDTO(entry.value)
            }
        }
        return backend2ExceptionParsed(input = result)
    }
}
