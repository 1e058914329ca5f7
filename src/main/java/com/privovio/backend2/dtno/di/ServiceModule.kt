/*
 * Registers the Dtno table client in Koin: a DtnoService proxy from the Retrofit named
 * BACKEND2_RETROFIT_V2, and a DtnoWeb that wraps it with the global manager and the named Gson.
 */
package com.privovio.backend2.dtno.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.dtno.service.DtnoService
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.dtno.service.DtnoWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val dtnoServiceModule = module {
    single<DtnoService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(DtnoService::class.java)
    }

    // Resolves DtnoService from the singleton above, so both are created once and then shared.
    single<DtnoWeb> {
        DtnoWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<DtnoService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
