/*
 * Registers a Koin module that binds StockGuruEntryModelDelegate to StockGuruEntryModel, whose
 * four read-status subscription use cases are resolved from the container.
 */
package com.privovio.publicfeature.feature.stockguru.di

import com.privovio.publicfeature.feature.stockguru.view.entry.StockGuruEntryModel
import com.privovio.publicfeature.feature.stockguru.view.entry.StockGuruEntryModelDelegate
import org.koin.dsl.module

/**
 * 注入「StockGuru」的 model。
 *
 */
internal val publicFeatureFeatureStockGuruModelModule = module {
    // factory builds a new StockGuruEntryModel on every request, so consumers never share one.
    factory<StockGuruEntryModelDelegate> {
        StockGuruEntryModel(
            subscribeIndexGuruDailyReadStatusUseCase = get(),
            subscribeRecommendStockGuruReadStatusUseCase = get(),
            subscribeCustomGroupStockGuruReadStatusUseCase = get(),
            subscribeInventoryStockGuruReadStatusUseCase = get(),
        )
    }
}
