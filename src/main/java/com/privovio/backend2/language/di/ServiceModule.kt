/*
 * Registers Koin singletons for the language backend. The LanguageService is generated from the
 * Retrofit instance qualified as v2. The LanguageWebImpl is wired with the global manager, that
 * service and the Gson qualified for backend2.
 */
package com.privovio.backend2.language.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.language.service.LanguageService
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.backend2.language.service.LanguageWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val languageServiceModule = module {
    single<LanguageService> {
        // The qualifier picks which registered Retrofit instance builds the client.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT_V2).create(LanguageService::class.java)
    }

    single<LanguageWeb> {
        LanguageWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<LanguageService>(),
            gson = get<Gson>(qualifier = BACKEND2_GSON)
        )
    }
}
