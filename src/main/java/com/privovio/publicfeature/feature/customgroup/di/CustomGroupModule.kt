/*
 * Combines the common, model and view-model Koin modules so one include loads all three.
 */
package com.privovio.publicfeature.feature.customgroup.di

import org.koin.dsl.module

/**
 * [publicFeatureFeatureCustomGroupModule] 整合所有 CustomGroup 子模型的中央模型
 */
val publicFeatureFeatureCustomGroupModule
    get() = module {
        // Loading this module loads all three included modules with it.
        includes(
            publicFeatureFeatureCustomGroupCommonModule,
            publicFeatureFeatureCustomGroupModelModule,
            publicFeatureFeatureCustomGroupViewModelModule
        )
    }
