/*
 * Registers Koin singletons for the brokerage integration. One is an HTTP client that Retrofit
 * generates from the service interface, built with the Retrofit instance named by
 * BACKEND2_RETROFIT_V2. The other is a web wrapper that gets that client, the global backend
 * manager and a named Gson.
 */
package com.privovio.backend2.brokerageintegration.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerageintegration.service.BrokerageIntegrationService
import com.privovio.backend2.brokerageintegration.service.BrokerageIntegrationWeb
import com.privovio.backend2.brokerageintegration.service.BrokerageIntegrationWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

val brokerageIntegrationServiceModule = module {
    // create() builds the implementation from the interface's annotations. The qualifier chooses
    // which configured Retrofit instance is used.
    single<BrokerageIntegrationService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create() }

    single<BrokerageIntegrationWeb> {
        val globalBackend2Manager = get<GlobalBackend2Manager>()
        // service = get() resolves by type to the BrokerageIntegrationService single registered
        // above.
        BrokerageIntegrationWebImpl(
            manager = globalBackend2Manager,
            service = get(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
