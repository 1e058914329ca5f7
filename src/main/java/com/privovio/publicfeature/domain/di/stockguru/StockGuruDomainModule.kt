/*
 * Bundles the stock guru Koin modules into one, so loading this module also loads every included
 * module's definitions; five come from function calls and one from a top-level value.
 */
package com.privovio.publicfeature.domain.di.stockguru

import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureStockGuruDomainModule: Module = module {
    includes(
        getPublicFeatureIndexGuruModule(),
        getPublicFeatureRecommendStockGuruModule(),
        getPublicFeatureInventoryStockGuruModule(),
        getPublicFeatureCustomGroupStockGuruModule(),
        publicFeatureTwStockGuruModule,
        getPublicFeatureSearchStockGuruModule()
    )
}
