/*
 * Registers the client configuration singletons with Koin. The Retrofit service is built from the
 * BACKEND2_RETROFIT_V2 Retrofit instance. The web implementation is wired from the global manager,
 * that service, and the BACKEND2_GSON Gson instance.
 */
package com.privovio.backend2.clientconfiguration.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationService
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWeb
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

internal val clientConfigurationModule: Module = module {

    single<ClientConfigurationService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ClientConfigurationService::class.java)
    }

    // Both definitions are singletons, so the web implementation always receives the one shared
    // service instance created above.
    single<ClientConfigurationWeb> {
        ClientConfigurationWebImpl(
            manager = get<GlobalBackend2Manager>(),
            clientConfigurationService = get<ClientConfigurationService>(),
            gson = get<Gson>(qualifier = BACKEND2_GSON)
        )
    }
}
