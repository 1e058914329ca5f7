/*
 * Builds a Koin module that registers one PublicFeatureCommonManager singleton, created through
 * PublicFeatureCommonManagerImpl's Builder when first requested.
 */
package com.privovio.publicfeature.feature.common.di

import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManagerImpl
import org.koin.dsl.module

fun getPublicFeatureFeatureCommonCommonModule() = module {

    single<PublicFeatureCommonManager> {
        PublicFeatureCommonManagerImpl.Builder().build()
    }
}
