/*
 * Combines the search view-model, model and common Koin modules, so loading this one module
 * registers all three.
 */
package com.privovio.publicfeature.feature.search.di

import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureSearchModule: Module = module {
    includes(
        publicFeatureFeatureSearchViewModelModule,
        publicFeatureFeatureSearchModelModule,
        publicFeatureFeatureSearchCommonModule
    )
}
