/*
 * Builds a Koin module that registers the three TwStockGuru repositories as singletons, each bound
 * to its interface. The guide repository combines the DataWeb service, the data-center Gson and a
 * CacheSource. The local storage repository sits on PublicFeatureDatabase, and the read-status
 * repository takes no dependencies. None of these are defined here, and each is resolved only on
 * the first lookup of its repository.
 */
package com.privovio.publicfeature.datacenter.di.stockguru

import com.privovio.backend2.data.service.DataWeb
import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.TwStockGuruGuideRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.TwStockGuruGuideRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.TwStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.TwStockGuruReadStatusRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds a new Module object with the same definitions rather than returning a shared
 * instance.
 */
fun getPublicFeatureStockGuruRepositoryModule(): Module {
    return module {
        // single keeps one guide repository for the life of the Koin application, created when it
        // is first requested.
        single<TwStockGuruGuideRepository> {
            TwStockGuruGuideRepositoryImpl(
                dataWeb = get<DataWeb>(),
                gson = get(qualifier = DATA_CENTER_GSON),
                cacheSource = get<CacheSource>()
            )
        }
        // Resolution of PublicFeatureDatabase fails on the first request for this repository if no
        // loaded module defines it.
        single<TwStockGuruLocalStorageRepository> {
            TwStockGuruLocalStorageRepositoryImpl(
                publicFeatureDatabase = get<PublicFeatureDatabase>()
            )
        }
        // With no constructor dependencies and single scope, the same instance is handed to every
        // consumer in the application.
        single<TwStockGuruReadStatusRepository> {
            TwStockGuruReadStatusRepositoryImpl()
        }
    }
}
