/*
 * Registers two Koin singletons: the Retrofit-generated FinancialMediaService, then
 * FinancialMediaWebImpl, which wraps that service with the shared manager and the named backend
 * Gson.
 */
package com.privovio.backend2.financialmedia.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.financialmedia.service.FinancialMediaService
import com.privovio.backend2.financialmedia.service.FinancialMediaWeb
import com.privovio.backend2.financialmedia.service.FinancialMediaWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

val financialMediaServiceModule: Module = module {
    single<FinancialMediaService> {
        // The qualifier selects the Retrofit bound under BACKEND2_RETROFIT_V2, so the service
        // inherits that instance's configuration.
        val retrofit = get<Retrofit>(BACKEND2_RETROFIT_V2)
        retrofit.create()
    }
    single<FinancialMediaWeb> {
        val globalBackend2Manager = get<GlobalBackend2Manager>()
        // Resolves to the single service defined above, created on first request.
        val service = get<FinancialMediaService>()
        val gson = get<Gson>(BACKEND2_GSON)
        FinancialMediaWebImpl(
            manager = globalBackend2Manager,
            gson = gson,
            service = service
        )
    }
}
