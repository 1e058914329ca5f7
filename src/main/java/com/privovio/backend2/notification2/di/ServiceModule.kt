/*
 * Koin module for the second notification API. It holds a Retrofit Notification2Service built from
 * the shared v2 Retrofit instance. It also holds a Notification2Web built on that service with the
 * global manager and the shared Gson.
 */
package com.privovio.backend2.notification2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification2.service.Notification2Service
import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.notification2.service.Notification2WebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val notification2ServiceModule: Module = module {
    // A single instance that Retrofit generates from the interface annotations.
    single<Notification2Service> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(Notification2Service::class.java) }
    single<Notification2Web> {
        // The arguments are positional, so their order must match the constructor: manager,
        // service, then Gson.
        Notification2WebImpl(get<GlobalBackend2Manager>(), get<Notification2Service>(), get<Gson>(BACKEND2_GSON))
    }
}
