/*
 * Loads the remote ad banner campaign, drops it when its campaign id is already recorded as shown
 * for the requested position, and maps that position's ads into a Response. Everything runs on the
 * IO dispatcher inside runCatching. A repository error comes back as a failed Result. Having
 * nothing to show is a successful null.
 */
package com.privovio.publicfeature.domain.usecase.adbanner

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AdBannerCampaign
import com.privovio.publicfeature.datacenter.repository.adbanner.AdBannerRepository
import kotlinx.coroutines.withContext

/**
 * 取得廣告宣傳圖結果
 */
class GetAdBannerCampaignUseCase(
    private val adBannerRepository: AdBannerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得廣告宣傳圖結果
     *
     * @param position 廣告位置
     * @return 回傳廣告數據，無資料時會回傳 null
     */
    suspend operator fun invoke(position: AdPosition): Result<Response?> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // getOrThrow rethrows a repository failure so runCatching turns it into a failed
                // Result; a successful null banner carries on.
                val adBanner = adBannerRepository.getAdBanner().getOrThrow()
                // 取得廣告編號
                val shownCampaignIds = adBannerRepository.getShowedCampaignIdsForPosition(
                    position = position.name
                )
                // A null banner gives a null result whatever hasShown is, because both branches
                // below then yield null.
                val hasShown = adBanner?.campaignId in shownCampaignIds
                val filterAdBanner = if (hasShown) {
                    null
                } else {
                    adBanner
                }
                filterAdBanner?.toDomain(position)
            }
        }

    /**
     * 轉換為回傳實體
     */
    private fun AdBannerCampaign.toDomain(
        position: AdPosition
    ): Response? {
        // Positions are matched by the exact enum name string, so the remote data must use the
        // same spelling and case; no match returns null.
        val positionAd = positionAds.firstOrNull { positionAd ->
            positionAd.position == position.name
        } ?: return null
        // A matched position with null ads also gives null, while an empty list still produces a
        // Response with an empty ads list.
        val resultAds = positionAd.ads ?: return null
        val ads = resultAds.map { ad ->
            Response.Ad(
                imageUrl = ad.imageUrl,
                redirectUrl = ad.redirectUrl
            )
        }
        return Response(
            campaignId = campaignId,
            ads = ads,
            isEnabled = isEnabled
        )
    }

    /**
     * 取得廣告宣傳圖結果
     *
     * @param campaignId 廣告活動編號
     * @param ads 廣告資訊
     */
    data class Response(
        val campaignId: String,
        val ads: List<Ad>,
        val isEnabled: Boolean
    ) {
        /**
         * 廣告資訊
         *
         * @param imageUrl 圖片網址
         * @param redirectUrl 點擊跳轉連結的網址
         */
        data class Ad(
            val imageUrl: String,
            val redirectUrl: String
        )
    }
}
