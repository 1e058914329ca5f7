/*
 * Combines the common, model and view-model marketing video modules into one module to load.
 */
package com.privovio.publicfeature.feature.marketingvideo.di

import org.koin.dsl.module

val publicFeatureFeatureMarketingVideoModule = module {
    includes(
        publicFeatureFeatureMarketingVideoCommonModule,
        publicFeatureFeatureMarketingVideoModelModule,
        publicFeatureFeatureMarketingVideoViewModelModule,
    )
}
