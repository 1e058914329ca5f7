/*
 * Koin module that gathers the data-center submodules into one. Loading it registers services,
 * repositories, databases, cache calculators and feature modules together, so definitions in one
 * submodule can be resolved for another.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.publicFeatureAdditionalInformationModule
import com.privovio.publicfeature.datacenter.di.commodityinformation.publicFeatureCommodityInformationRepositoryModule
import com.privovio.publicfeature.datacenter.di.dtno.publicFeatureDataCenterDtnoModule
import com.privovio.publicfeature.datacenter.di.forum.getPublicFeatureForumRepositoryModule
import com.privovio.publicfeature.datacenter.di.inventory.publicFeatureInventoryRepositoryModule
import com.privovio.publicfeature.datacenter.di.sse.publicFeatureDataCenterSseModule
import com.privovio.publicfeature.datacenter.di.stockguru.getPublicFeatureStockGuruRepositoryModule
import com.privovio.publicfeature.datacenter.di.tracker.getPublicFeatureDataCenterTrackerRepositoryModule
import com.privovio.publicfeature.datacenter.di.youtube.getPublicFeatureDataCenterYouTubeOEmbedModule
import org.koin.dsl.module

/**
 * 資料中心模組，彙整所有子模組
 */
val publicFeatureDataCenterModule = module {
    // The get...() entries are function calls that run once, when this top-level val is first
    // initialized. The other entries are module values. publicFeatureDataCenterDatabaseModule is a
    // property getter, so referencing it here builds a new module object. The definitions are
    // resolved lazily when get() is called, so listing order does not decide dependency order.
    includes(
        publicFeatureDataCenterCommonModule,
        getPublicFeatureDataCenterServiceModule(),
        publicFeatureDataCenterRepositoryModule,
        publicFeatureDataCenterDatabaseModule,
        getPublicFeatureDataCenterCacheCalculatorModule(),
        getPublicFeatureForumRepositoryModule(),
        publicFeatureCommodityInformationRepositoryModule,
        publicFeatureAdditionalInformationModule,
        publicFeatureInventoryRepositoryModule,
        getPublicFeatureDataCenterTrackerRepositoryModule(),
        getPublicFeatureStockGuruRepositoryModule(),
        publicFeatureDataCenterDtnoModule,
        publicFeatureDataCenterSseModule,
        getPublicFeatureDataCenterYouTubeOEmbedModule()

    )
}
