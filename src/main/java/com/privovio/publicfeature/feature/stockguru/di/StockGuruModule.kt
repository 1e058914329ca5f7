/*
 * Combines the StockGuru Koin modules and the purchase use-case module into one module.
 */
package com.privovio.publicfeature.feature.stockguru.di

import com.privovio.purchase.di.purchaseUseCaseModule
import org.koin.dsl.module

/**
 * StockGuru 相關 Dependency Injection 資訊
 *
 */
internal val publicFeatureStockGuruModule
    get() = module {
        // The getter builds a new Module on each read; includes brings in all four listed modules.
        includes(
            purchaseUseCaseModule,
            publicFeatureStockGuruViewModelModule,
            publicFeatureFeatureStockGuruCommonModule,
            publicFeatureFeatureStockGuruModelModule,
        )
    }
