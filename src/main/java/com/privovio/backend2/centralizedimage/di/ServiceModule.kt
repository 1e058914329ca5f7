/*
 * Wires the image upload stack in Koin as two singletons. The Retrofit interface is created from
 * the v2 Retrofit named by its qualifier. The web wrapper then receives that interface, the shared
 * manager and the Gson registered under its own qualifier, so every caller shares one instance of
 * each.
 */
package com.privovio.backend2.centralizedimage.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.CentralizedImageService
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.CentralizedImageWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val centralizedImageServiceModule = module {
    single<CentralizedImageService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(CentralizedImageService::class.java)
    }

    single<CentralizedImageWeb> {
        CentralizedImageWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<CentralizedImageService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
