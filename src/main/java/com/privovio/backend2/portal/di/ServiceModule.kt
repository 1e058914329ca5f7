/*
 * Koin wiring for the portal: a single PortalService proxy and a single PortalWebImpl built from
 * it.
 */
package com.privovio.backend2.portal.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.portal.service.PortalService
import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.backend2.portal.service.PortalWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val portalServiceModule: Module = module {
    single<PortalService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(PortalService::class.java) }
    single<PortalWeb> {
        // Matches PortalWebImpl(manager, service, gson) by position; dispatcher keeps its
        // DefaultDispatcherProvider default.
        PortalWebImpl(get<GlobalBackend2Manager>(), get<PortalService>(), get<Gson>(BACKEND2_GSON))
    }
}
