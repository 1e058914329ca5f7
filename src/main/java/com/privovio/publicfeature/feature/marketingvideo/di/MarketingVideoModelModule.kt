/*
 * Defines the model-layer singletons for marketing videos: one shared state holder, and a
 * controller built from three use cases plus that same holder. Because both are single
 * definitions, the controller and every other consumer of MarketingVideoStateHolder receive the
 * same instance.
 */
package com.privovio.publicfeature.feature.marketingvideo.di

import com.privovio.publicfeature.domain.usecase.marketingvideo.GetMarketingVideoListUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.MarkMarketingVideoUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.ObserveMarketingVideoClearGenerationUseCase
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoController
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoStateHolder
import org.koin.dsl.module

/**
 * Marketing Video 功能模型層的 Koin 模組。
 *
 * 提供行銷影片相關模型和 Controller 的單例。
 */
val publicFeatureFeatureMarketingVideoModelModule = module {

    single { MarketingVideoStateHolder() }

    single {
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        MarketingVideoController(
            get<GetMarketingVideoListUseCase>(),
            get<ObserveMarketingVideoClearGenerationUseCase>(),
            get<MarkMarketingVideoUseCase>(),
            get<MarketingVideoStateHolder>()
        )
    }
}
