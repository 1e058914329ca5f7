/*
 * Registers the common api with Koin: a Retrofit-built CommonService and the CommonWebImpl that
 * wraps it, each a single instance made on first request.
 */
package com.privovio.backend2.common.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val commonServiceModule = module {
    // Uses the Retrofit qualified as BACKEND2_RETROFIT_V2, since each call passes its full url
    // through @Url.
    single<CommonService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(CommonService::class.java)
    }

    // Resolves GlobalBackend2Manager, the CommonService above and the BACKEND2_GSON Gson. Creation
    // fails at first use if any of them is not declared.
    single<CommonWeb> {
        CommonWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<CommonService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
