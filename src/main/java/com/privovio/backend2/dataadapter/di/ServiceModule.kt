/*
 * Koin module that wires the data adapter network layer. It registers two singletons. The Retrofit
 * service is built from the Retrofit instance qualified BACKEND2_RETROFIT_V2. DataAdapterWebImpl
 * is then built from that service, the global manager and the BACKEND2_GSON Gson. The service has
 * to resolve before the web layer that wraps it.
 */
package com.privovio.backend2.dataadapter.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.dataadapter.service.DataAdapterService
import com.privovio.backend2.dataadapter.service.DataAdapterWeb
import com.privovio.backend2.dataadapter.service.DataAdapterWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val dataAdapterServiceModule: Module = module {
    single<DataAdapterService> {
        // The service's methods take full URLs through @Url, so this Retrofit's base URL does not
        // choose the endpoint host.
        val retrofit = get<Retrofit>(qualifier = BACKEND2_RETROFIT_V2)
        retrofit.create(DataAdapterService::class.java)
    }

    single<DataAdapterWeb> {
        val manager = get<GlobalBackend2Manager>()
        val service = get<DataAdapterService>()
        val gson = get<Gson>(qualifier = BACKEND2_GSON)
        DataAdapterWebImpl(
            manager = manager,
            service = service,
            gson = gson
        )
    }
}
