/*
 * Registers two Koin singletons: an event calendar service that Retrofit generates from the
 * BACKEND2_RETROFIT_V2 instance, and a web wrapper that takes that service, the global manager and
 * the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.eventcalendar.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.eventcalendar.service.EventCalendarService
import com.privovio.backend2.eventcalendar.service.EventCalendarWeb
import com.privovio.backend2.eventcalendar.service.EventCalendarWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val eventCalendarServiceModule = module {
    single<EventCalendarService> {
        // The qualifier selects one named Retrofit binding, and lookup fails if none is defined.
        val retrofit = get<Retrofit>(BACKEND2_RETROFIT_V2)
        retrofit.create(EventCalendarService::class.java)
    }

    // Both singles are lazy, so each is built on its first lookup.
    single<EventCalendarWeb> {
        EventCalendarWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<EventCalendarService>(),
            gson = get<Gson>(BACKEND2_GSON),
        )
    }
}
