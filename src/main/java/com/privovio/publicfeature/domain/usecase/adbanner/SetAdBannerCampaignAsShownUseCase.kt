/*
 * Records a campaign id as shown for a position name in the repository, on the IO dispatcher.
 * GetAdBannerCampaignUseCase checks this record to hide that campaign at the same position.
 */
package com.privovio.publicfeature.domain.usecase.adbanner

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.adbanner.AdBannerRepository
import kotlinx.coroutines.withContext

/**
 * 設定廣告宣傳圖為已經顯示過
 */
class SetAdBannerCampaignAsShownUseCase(
    private val adBannerRepository: AdBannerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 設定廣告宣傳圖為已經顯示過
     *
     * @param campaignId 廣告活動編號
     * @param position 廣告位置
     */
    suspend operator fun invoke(
        campaignId: String,
        position: AdPosition
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        // Blank ids are rejected before the repository is touched and are returned as a failed
        // Result instead of being thrown.
        if (campaignId.isBlank()) {
            return@withContext Result.failure(IllegalArgumentException("campaignId is blank"))
        }
        runCatching {
            // Any exception from the repository write is caught and returned as a failure.
            adBannerRepository.setAdBannerAsShown(
                campaignId = campaignId,
                position = position.name
            )
        }
    }
}
