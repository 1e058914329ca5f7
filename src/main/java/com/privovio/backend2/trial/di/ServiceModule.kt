/*
 * Registers the trial singletons in Koin: a TrialService generated from the Retrofit qualified as
 * BACKEND2_RETROFIT_V2, and a TrialWeb built on that service.
 */
package com.privovio.backend2.trial.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.trial.service.TrialService
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.backend2.trial.service.TrialWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val trialServiceModule = module {
    single<TrialService> {
        // Retrofit.create returns a proxy that implements the annotated interface, and single
        // keeps that one instance for the whole container.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(TrialService::class.java)
    }

    single<TrialWeb> {
        // Each get must find a matching definition in the container, including the Gson qualified
        // as BACKEND2_GSON, or resolution fails at first use.
        TrialWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<TrialService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
