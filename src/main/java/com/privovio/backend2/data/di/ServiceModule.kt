/*
 * Registers the fund id table client in Koin as two singletons: a DataService proxy that the
 * Retrofit named BACKEND2_RETROFIT_V2 builds, and a DataWeb that wraps it with the global manager
 * and the named Gson.
 */
package com.privovio.backend2.data.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.data.service.DataService
import com.privovio.backend2.data.service.DataWeb
import com.privovio.backend2.data.service.DataWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val dataServiceModule = module {
    single<DataService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(DataService::class.java)
    }

    // Each dependency is looked up by type or qualifier when this singleton is first requested, so
    // those must be registered in some loaded module.
    single<DataWeb> {
        DataWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<DataService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
