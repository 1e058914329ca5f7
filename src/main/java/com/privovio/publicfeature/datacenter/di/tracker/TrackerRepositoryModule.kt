/*
 * Registers Koin singletons for two tracker repositories, each built lazily from bindings
 * registered elsewhere: API log storage from the tracker database's DAO plus a qualified Gson, and
 * tracking from a web logger plus a backend manager.
 */
package com.privovio.publicfeature.datacenter.di.tracker

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWeb
import com.privovio.publicfeature.datacenter.db.tracker.PublicFeatureTrackerDatabase
import com.privovio.publicfeature.datacenter.repository.tracker.TrackerRepository
import com.privovio.publicfeature.datacenter.repository.tracker.TrackerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.ApiLogRepository
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.ApiLogRepositoryImpl
import com.google.gson.Gson
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import org.koin.core.module.Module
import org.koin.dsl.module

fun getPublicFeatureDataCenterTrackerRepositoryModule(): Module = module {
    // The Gson must be the one bound under DATA_CENTER_GSON; resolution fails if that qualifier
    // has no binding.
    single<ApiLogRepository> {
        ApiLogRepositoryImpl(
            get<PublicFeatureTrackerDatabase>().apiLogDao(),
            get<Gson>(qualifier = DATA_CENTER_GSON)
        )
    }

    single<TrackerRepository> {
        TrackerRepositoryImpl(
            get<FrontEndLoggerWeb>(),
            get<GlobalBackend2Manager>()
        )
    }
}
