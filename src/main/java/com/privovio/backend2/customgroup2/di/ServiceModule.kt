/*
 * Wires the custom group api into Koin: Retrofit builds CustomGroup2Service from the
 * BACKEND2_RETROFIT_V2 instance, and CustomGroup2WebImpl wraps it with the shared manager and the
 * BACKEND2_GSON Gson.
 */
package com.privovio.backend2.customgroup2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.customgroup2.service.CustomGroup2Service
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.CustomGroup2WebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val customGroup2ServiceModule = module {
    single<CustomGroup2Service> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(CustomGroup2Service::class.java)
    }

    // Registered under the interface type, so callers ask for CustomGroup2Web. There is one
    // instance per Koin container, made on first get.
    single<CustomGroup2Web> {
        CustomGroup2WebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<CustomGroup2Service>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
