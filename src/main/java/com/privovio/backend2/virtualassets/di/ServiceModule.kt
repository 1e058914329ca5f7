/*
 * Registers the virtual assets singletons in Koin: a VirtualAssetsService generated from the
 * Retrofit qualified as BACKEND2_RETROFIT_V2, and a VirtualAssetsWeb implementation wired to it
 * with the manager and the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.virtualassets.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.virtualassets.service.VirtualAssetsService
import com.privovio.backend2.virtualassets.service.VirtualAssetsWeb
import com.privovio.backend2.virtualassets.service.VirtualAssetsWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val virtualAssetsServiceModule = module {
    single<VirtualAssetsService> {
        // One Retrofit proxy per container, created on first request and shared by every later
        // get.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(VirtualAssetsService::class.java)
    }

    single<VirtualAssetsWeb> {
        VirtualAssetsWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<VirtualAssetsService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
