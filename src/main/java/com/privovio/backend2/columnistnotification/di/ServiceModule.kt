/*
 * Registers the columnist notification network layer with Koin. The first singleton is a Retrofit
 * proxy created from the qualified v2 Retrofit instance. The second singleton is the
 * ColumnistNotificationWeb wrapper, which combines that proxy with the global manager and the
 * qualified Gson. The wrapper resolves the proxy through get(), so the service definition must be
 * resolvable whenever the wrapper is first requested.
 */
package com.privovio.backend2.columnistnotification.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.columnistnotification.service.ColumnistNotificationService
import com.privovio.backend2.columnistnotification.service.ColumnistNotificationWeb
import com.privovio.backend2.columnistnotification.service.ColumnistNotificationWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val columnistNotificationServiceModule = module {
    single {
        // The qualifier picks the v2 Retrofit instance over any other Retrofit registered in the
        // graph.
        val retrofit: Retrofit = get(qualifier = BACKEND2_RETROFIT_V2)
        retrofit.create(ColumnistNotificationService::class.java)
    }
    // Bound to the interface type, so injection points ask for ColumnistNotificationWeb, not the
    // Impl.
    single<ColumnistNotificationWeb> {
        val manager: GlobalBackend2Manager = get()
        val service: ColumnistNotificationService = get()
        val gson: Gson = get(BACKEND2_GSON)
        val impl: ColumnistNotificationWebImpl = ColumnistNotificationWebImpl(
            manager = manager,
            service = service,
            gson = gson
        )
        impl
    }
}
