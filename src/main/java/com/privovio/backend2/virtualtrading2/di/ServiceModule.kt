/*
 * Koin module that registers the virtual trading singletons: VirtualTrading2Service is generated
 * from the Retrofit qualified as BACKEND2_RETROFIT_V2, and VirtualTrading2Web is a
 * VirtualTrading2WebImpl wired to that service.
 */
package com.privovio.backend2.virtualtrading2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Service
import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.backend2.virtualtrading2.service.VirtualTrading2WebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val virtualTrading2ServiceModule = module {
    single<VirtualTrading2Service> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(VirtualTrading2Service::class.java)
    }

    single<VirtualTrading2Web> {
        VirtualTrading2WebImpl(
            globalBackend2Manager = get<GlobalBackend2Manager>(),
            service = get<VirtualTrading2Service>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
