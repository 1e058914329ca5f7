/*
 * Combines four common-feature Koin modules through includes, so loading this one module loads
 * them all.
 */
package com.privovio.publicfeature.feature.common.di

import org.koin.dsl.module

fun getPublicFeatureFeatureCommonModule() = module {

    includes(
        getPublicFeatureFeatureCommonCommonModule(),
        publicFeatureFeatureCommonViewModelModule,
        publicFeatureFeatureCommonModelModule,
        getPublicFeatureFeatureCommonSubChartModule()
    )
}
