/*
 * Registers two Koin singletons: a BrokerDataTransmissionService that the BACKEND2_RETROFIT_V2
 * Retrofit builds, and a BrokerDataTransmissionWebImpl wired to the global manager, that service
 * and the BACKEND2_GSON Gson. The module passes no dispatcher, so the impl keeps
 * DefaultDispatcherProvider.
 */
package com.privovio.backend2.brokerdatatransmission.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionService
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val brokerDataTransmissionServiceModule = module {
    single<BrokerDataTransmissionService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(BrokerDataTransmissionService::class.java)
    }

    single<BrokerDataTransmissionWeb> {
        BrokerDataTransmissionWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<BrokerDataTransmissionService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
