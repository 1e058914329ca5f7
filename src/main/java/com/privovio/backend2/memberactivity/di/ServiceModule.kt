/*
 * Registers member activity networking as Koin singletons: the Retrofit service comes from the
 * BACKEND2_RETROFIT_V2 instance, and the web wrapper is built from the shared manager, that
 * service and the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.memberactivity.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.memberactivity.service.MemberActivityService
import com.privovio.backend2.memberactivity.service.MemberActivityWeb
import com.privovio.backend2.memberactivity.service.MemberActivityWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val memberActivityServiceModule = module {
    single<MemberActivityService> {
        // Calls pass absolute URLs through @Url, so this instance's base URL does not choose the
        // host.
        val retrofit: Retrofit = get(BACKEND2_RETROFIT_V2)
        retrofit.create(MemberActivityService::class.java)
    }

    single<MemberActivityWeb> {
        val globalBackend2Manager: GlobalBackend2Manager = get()
        val memberActivityService: MemberActivityService = get()
        val gson: Gson = get(BACKEND2_GSON)
        MemberActivityWebImpl(
            manager = globalBackend2Manager,
            memberActivityService = memberActivityService,
            gson = gson
        )
    }
}
