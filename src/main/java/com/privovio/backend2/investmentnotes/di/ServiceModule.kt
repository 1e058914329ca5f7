/*
 * Registers two Koin singletons so the investment-note API is built once: the Retrofit interface
 * proxy, and the web wrapper that combines it with the global manager and a qualified Gson. Koin
 * resolves both lazily, on first request.
 */
package com.privovio.backend2.investmentnotes.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.investmentnotes.service.InvestmentNoteService
import com.privovio.backend2.investmentnotes.service.InvestmentNoteWeb
import com.privovio.backend2.investmentnotes.service.InvestmentNoteWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 服務模組
 */
val investmentNoteServiceModule: Module = module {
    single<InvestmentNoteService> {
        // Retrofit uses this qualified instance, but every call passes a full @Url, which replaces
        // its base URL.
        get<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2)
            .create(InvestmentNoteService::class.java)
    }

    single<InvestmentNoteWeb> {
        InvestmentNoteWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<InvestmentNoteService>(),
            gson = get<Gson>(qualifier = BACKEND2_GSON)
        )
    }
}
