/*
 * Koin module wiring the GuessBullBear network layer: a Retrofit service built from the qualified
 * Retrofit, wrapped by GuessBullBearWebImpl together with the global manager and a qualified Gson.
 * Both are singletons, so one instance of each is shared by all injectors.
 */
package com.privovio.backend2.guessbullbear.di

import com.privovio.backend2.base.di.BACKEND2_GSON_NON_SERIALIZE_NULLS
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.guessbullbear.service.GuessBullBearService
import com.privovio.backend2.guessbullbear.service.GuessBullBearWeb
import com.privovio.backend2.guessbullbear.service.GuessBullBearWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

internal val guessBullBearServiceModule = module {

    single<GuessBullBearService> {
        // The qualifier picks a named Retrofit definition; Koin throws at resolution if none is
        // registered.
        get<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2)
            .create(GuessBullBearService::class.java)
    }

    single<GuessBullBearWeb> {
        val manager: GlobalBackend2Manager = get()
        val service: GuessBullBearService = get()
        val gson: Gson = get(BACKEND2_GSON_NON_SERIALIZE_NULLS)
        GuessBullBearWebImpl(
            globalBackend2Manager = manager,
            service = service,
            gson = gson
        )
    }
}
