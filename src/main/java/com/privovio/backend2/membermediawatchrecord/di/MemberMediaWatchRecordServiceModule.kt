/*
 * Registers Koin singletons that build the watch-record Retrofit service and wrap it, with a
 * manager and Gson, in the web implementation.
 */
package com.privovio.backend2.membermediawatchrecord.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membermediawatchrecord.service.MemberMediaWatchRecordService
import com.privovio.backend2.membermediawatchrecord.service.MemberMediaWatchRecordWeb
import com.privovio.backend2.membermediawatchrecord.service.MemberMediaWatchRecordWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val memberMediaWatchRecordServiceModule = module {

    // The service takes its base URL and converters from the Retrofit instance qualified as
    // BACKEND2_RETROFIT_V2.
    single<MemberMediaWatchRecordService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(MemberMediaWatchRecordService::class.java)
    }

    single<MemberMediaWatchRecordWeb> {
        // Every dependency must already be registered in Koin, or resolution fails when this
        // singleton is first requested.
        val globalBackend2Manager: GlobalBackend2Manager = get()
        val service: MemberMediaWatchRecordService = get()
        // The qualifier selects the BACKEND2_GSON binding rather than an unqualified Gson.
        val gson: Gson = get(BACKEND2_GSON)
        MemberMediaWatchRecordWebImpl(
            manager = globalBackend2Manager,
            service = service,
            gson = gson,
        )
    }
}
