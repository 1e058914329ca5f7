/*
 * Fetches interstitial ads from the repository and wraps each returned DTO in DTOInterstitialAd so
 * callers only see InterstitialAd. execute requests one ad for a trigger type and turns the
 * response into InterstitialAdResult.Valid or Empty. executeMultiple requests a keyed map of ads,
 * optionally limited to some trigger types. Result.map transforms only a successful value, so
 * repository failures reach the caller unchanged.
 */
package com.privovio.forum.core.interstitialad

import com.privovio.forum.core.interstitialad.entities.DTOInterstitialAd
import com.privovio.forum.core.interstitialad.entities.InterstitialAd
import com.privovio.forum.core.interstitialad.entities.InterstitialAdResult
import com.privovio.forum.core.interstitialad.entities.TriggerType
import com.privovio.forum.core.repositories.interstitialad.InterstitialAdRepository
import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTOResponse

/**
 * 插頁廣告
 */
class GetInterstitialAd(private val interstitialAdRepository: InterstitialAdRepository) {
    /**
     * 取得插頁廣告所有資訊
     * @param triggerType 觸發類型
     * APP_OPEN = "AppOpen"
     * EVENT = "Event"
     */
    suspend fun execute(triggerType: TriggerType): Result<InterstitialAdResult> {
        // The repository receives the enum's string, e.g. "AppOpen" for APP_OPEN.
        return interstitialAdRepository.getInterstitialAd(triggerType = triggerType.value)
            .map { response ->
                when (response) {
                    is InterstitialAdDTOResponse.Valid -> {
                        //有拿到資料
                        InterstitialAdResult.Valid(response.ad.let(::DTOInterstitialAd))
                    }

                    // This when has no else branch, so a new InterstitialAdDTOResponse subtype
                    // needs its own branch here.
                    InterstitialAdDTOResponse.Empty -> {
                        //無資料
                        InterstitialAdResult.Empty
                    }
                }
            }
    }

    /**
     * 取得多個插頁廣告所有資訊
     * 沒有給 triggerTypes 表示要取全部廣告資訊
     */
    suspend fun executeMultiple(
        triggerTypes: List<TriggerType>? = null
    ): Result<Map<String, InterstitialAd>> {
        // A null list is passed on as null, which the doc comment says means all ads, while an
        // empty list is passed as an empty list; map keys are kept and only values are wrapped.
        return interstitialAdRepository.getInterstitialAds(
            triggerTypes = triggerTypes?.map { it.value }
        ).map { map ->
            map.mapValues { DTOInterstitialAd(it.value) }
        }
    }
}
