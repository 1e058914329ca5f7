/*
 * Registers the ocean wiring in Koin as singletons: the OceanService Retrofit interface, and
 * OceanWebImpl on top of it.
 */
package com.privovio.backend2.ocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.ocean.service.OceanService
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.OceanWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val oceanServiceModule = module {
    single<OceanService> {
        // The BACKEND2_RETROFIT_V2 qualifier picks which Retrofit instance creates the interface.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(OceanService::class.java)
    }

    single<OceanWeb> {
        // The dispatcher argument is left out, so OceanWebImpl uses its default.
        OceanWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<OceanService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
