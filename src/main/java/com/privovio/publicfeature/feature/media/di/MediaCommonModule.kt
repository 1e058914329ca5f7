/*
 * Builds a Koin module that registers one shared PublicFeatureMediaManager created by its Builder.
 */
package com.privovio.publicfeature.feature.media.di

import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManagerImpl
import org.koin.dsl.module

/**
 * 公開 Media 共用層 Koin 模組：以單例提供 [PublicFeatureMediaManager]。
 */
fun getPublicFeatureFeatureMediaCommonModule() = module {
    // single gives every injection of this interface the same instance.
    single<PublicFeatureMediaManager> {
        PublicFeatureMediaManagerImpl.Builder()
            .build()
    }
}
