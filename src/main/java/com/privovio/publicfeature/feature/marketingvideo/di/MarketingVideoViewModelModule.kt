/*
 * Declares the two marketing video view models, each created through Koin's viewModel definition
 * so that its lifetime follows its owner rather than the whole app.
 */
package com.privovio.publicfeature.feature.marketingvideo.di

import com.privovio.publicfeature.domain.usecase.marketingvideo.RecordMarketingVideoFirstSeenUseCase
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoController
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoStateHolder
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoFullScreenViewModel
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoOverlayViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Marketing Video 功能 ViewModel 層的 Koin 模組。
 */
val publicFeatureFeatureMarketingVideoViewModelModule = module {

    viewModel {
        // The overlay view model gets the same state holder singleton as the controller, so both
        // work on shared state. Its vibing delegate and first-seen use case are resolved from
        // other modules.
        MarketingVideoOverlayViewModel(
            stateHolder = get<MarketingVideoStateHolder>(),
            marketingVideoController = get<MarketingVideoController>(),
            recordMarketingVideoFirstSeenUseCase = get<RecordMarketingVideoFirstSeenUseCase>(),
            vibingModel = get<CMoneyVibingModelDelegate>(),
        )
    }

    viewModel {
        // The full-screen view model depends only on the vibing delegate.
        MarketingVideoFullScreenViewModel(
            vibingModel = get<CMoneyVibingModelDelegate>(),
        )
    }
}
