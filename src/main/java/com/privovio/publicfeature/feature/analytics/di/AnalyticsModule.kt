/*
 * Groups three analytics modules so that loading this one module into Koin brings in all their
 * definitions together.
 */
package com.privovio.publicfeature.feature.analytics.di

import com.privovio.application_user_behavior.di.analyticsModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * PublicFeature層的 Analytics 模組，彙整 Analytics 相關的 Koin 模組
 */
val publicFeatureAnalyticsModule: Module = module {
    includes(
        analyticsModule,
        publicFeatureAnalyticsCommonModule,
        publicFeatureAnalyticsUseCaseModule
    )
}
