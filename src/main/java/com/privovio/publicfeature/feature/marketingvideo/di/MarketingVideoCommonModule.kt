/*
 * Registers the marketing video manager as a single app-wide Koin instance, built on the marketing
 * video setting repository.
 */
package com.privovio.publicfeature.feature.marketingvideo.di

import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoSettingRepository
import com.privovio.publicfeature.feature.marketingvideo.model.manager.PublicFeatureMarketingVideoManager
import com.privovio.publicfeature.feature.marketingvideo.model.manager.PublicFeatureMarketingVideoManagerImpl
import org.koin.dsl.module

val publicFeatureFeatureMarketingVideoCommonModule = module {

    /**
     * 提供公開功能行銷影片管理器的實作。
     *
     * 管理器依賴 [MarketingVideoSettingRepository] 進行資料操作。
     * 使用 `single` 確保在整個應用程式中只有一個實例存在。
     *
     * @see PublicFeatureMarketingVideoManager
     */
    single<PublicFeatureMarketingVideoManager> {
        // The repository must be defined in another loaded Koin module, or resolving the manager
        // fails when it is first injected.
        PublicFeatureMarketingVideoManagerImpl(
            settingRepository = get<MarketingVideoSettingRepository>()
        )
    }
}
