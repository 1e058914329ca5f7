/*
 * Registers the AI social network layer in Koin as two lazily created singletons. The Retrofit API
 * interface is built first, then AiSocialWebImpl is wired from the manager, that API and the
 * qualified Gson.
 */
package com.privovio.backend2.aisocial.di

import com.privovio.backend2.aisocial.service.AiSocialService
import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.backend2.aisocial.service.AiSocialWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val aiSocialServiceModule = module {
    single<AiSocialService> {
        // Uses the Retrofit qualified as BACKEND2_RETROFIT_V2. Every call passes an absolute @Url,
        // so that instance's base address is replaced on each request.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(AiSocialService::class.java)
    }

    single<AiSocialWeb> {
        AiSocialWebImpl(
            get<GlobalBackend2Manager>(),
            get<AiSocialService>(),
            get<Gson>(BACKEND2_GSON)
        )
    }
}
