/*
 * Registers the shared PublicFeatureStockGuruManager, built through its Builder with no options
 * set.
 */
package com.privovio.publicfeature.feature.stockguru.di

import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManagerImpl
import org.koin.dsl.module

/**
 * StockGuru 共用的 Dependency Injection 資訊
 *
 */
internal val publicFeatureFeatureStockGuruCommonModule
    get() = module {
        // single keeps one manager per Koin container, so all injectors get the same instance.
        single<PublicFeatureStockGuruManager> {
            PublicFeatureStockGuruManagerImpl
                .Builder()
                .build()
        }
    }
