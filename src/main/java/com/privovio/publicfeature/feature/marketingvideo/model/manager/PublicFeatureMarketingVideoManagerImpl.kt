package com.privovio.publicfeature.feature.marketingvideo.model.manager

import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoSettingRepository
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoMarket
import com.privovio.publicfeature.domain.model.data.marketingvideo.toDomain

class PublicFeatureMarketingVideoManagerImpl(
    private val settingRepository: MarketingVideoSettingRepository
) : PublicFeatureMarketingVideoManager {
    override var market: MarketingVideoMarket
        get() = settingRepository.getMarket().toDomain()
        set(value) {
            settingRepository.updateMarket(value.toRepo())
        }
}
