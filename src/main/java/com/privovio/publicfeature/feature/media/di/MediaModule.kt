package com.privovio.publicfeature.feature.media.di

import org.koin.dsl.module

/**
 * 公開 Media Koin 模組，彙整下列子模組：
 * - viewModel 模組：[getPublicFeatureMediaViewModelModule]
 * - 公開 Media 共用層：[getPublicFeatureFeatureMediaCommonModule]
 * - 影片播放器：[publicFeatureMediaVideoPlayerModule]
 * - 浮動播放器與播放紀錄：[getPublicFeatureMediaFloatingModule]
 */
fun getPublicFeatureMediaModule() = module {
    // Loading this one module registers all four sub-modules, so definitions in one can resolve
    // types declared in another.
    includes(
        getPublicFeatureMediaViewModelModule(),
        getPublicFeatureFeatureMediaCommonModule(),
        publicFeatureMediaVideoPlayerModule,
        getPublicFeatureMediaFloatingModule()
    )
}
