package com.privovio.backend2.mobileocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.MobileOceanService
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Registers the mobile community API with Koin: a Retrofit proxy made from BACKEND2_RETROFIT_V2,
 * and one MobileOceanWeb that wraps it with the global manager and the BACKEND2_GSON parser.
 */
val mobileOceanServiceModule = module {
    single<MobileOceanService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(MobileOceanService::class.java)
    }

    // The same Gson is also used by the wrapper to write the JSON form fields of new articles.
    single<MobileOceanWeb> {
        MobileOceanWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<MobileOceanService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
