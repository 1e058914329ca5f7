/*
 * Registers the floating-video Retrofit service and its web wrapper as Koin singletons. The
 * wrapper gets that service from this module, the shared backend manager and the Gson instance
 * qualified by BACKEND2_GSON.
 */
package com.privovio.backend2.marketingfloatingvideo.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.marketingfloatingvideo.service.MarketingFloatingVideoService
import com.privovio.backend2.marketingfloatingvideo.service.MarketingFloatingVideoWeb
import com.privovio.backend2.marketingfloatingvideo.service.MarketingFloatingVideoWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

internal val marketingFloatingVideoServiceModule = module {

    single<MarketingFloatingVideoService> {
        // Uses the Retrofit instance qualified by BACKEND2_RETROFIT_V2. Each call passes an
        // absolute URL through @Url, which replaces that instance's base URL.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(MarketingFloatingVideoService::class.java)
    }
    single<MarketingFloatingVideoWeb> {
        MarketingFloatingVideoWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<MarketingFloatingVideoService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
