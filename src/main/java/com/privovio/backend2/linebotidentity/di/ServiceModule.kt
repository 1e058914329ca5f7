/*
 * Registers the line bot identity services in Koin as singletons, so callers of LineBotIdentityWeb
 * get an implementation built on the shared Retrofit client and Gson.
 */
package com.privovio.backend2.linebotidentity.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.linebotidentity.service.LineBotIdentityService
import com.privovio.backend2.linebotidentity.service.LineBotIdentityWeb
import com.privovio.backend2.linebotidentity.service.LineBotIdentityWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val lineBotIdentityModule = module {
    // This uses the v2 Retrofit instance; because the service methods take absolute @Url values,
    // that instance's base URL is not used for these calls.
    single<LineBotIdentityService> { this.get<Retrofit>(BACKEND2_RETROFIT_V2).create(LineBotIdentityService::class.java) }
    single<LineBotIdentityWeb> {
        LineBotIdentityWebImpl(
            this.get<GlobalBackend2Manager>(),
            this.get<LineBotIdentityService>(),
            this.get<Gson>(BACKEND2_GSON)
        )
    }
}
