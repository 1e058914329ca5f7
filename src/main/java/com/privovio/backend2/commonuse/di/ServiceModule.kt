/*
 * Registers the commonuse network layer with Koin: a Retrofit-generated CommonUseService and a
 * CommonUseWebImpl built on top of it.
 */
package com.privovio.backend2.commonuse.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.commonuse.service.CommonUseService
import com.privovio.backend2.commonuse.service.CommonUseWeb
import com.privovio.backend2.commonuse.service.CommonUseWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val commonUseModule = module {
    single<CommonUseService> {
        // Uses the Retrofit bound under the BACKEND2_RETROFIT_V2 qualifier rather than an
        // unqualified one.
        val retrofit: Retrofit = get(BACKEND2_RETROFIT_V2)
        retrofit.create(CommonUseService::class.java)
    }

    single<CommonUseWeb> {
        // Both are singles, so every injection shares one instance; Gson comes from the
        // BACKEND2_GSON qualifier.
        CommonUseWebImpl(
            get<GlobalBackend2Manager>(),
            get<CommonUseService>(),
            get<Gson>(BACKEND2_GSON)
        )
    }
}
