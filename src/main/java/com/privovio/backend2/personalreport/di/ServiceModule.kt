/*
 * Registers Koin singletons for the personal report backend. The Retrofit instance qualified as
 * BACKEND2_RETROFIT_V2 generates PersonalReportService, and that service then feeds
 * PersonalReportWebImpl.
 */
package com.privovio.backend2.personalreport.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.personalreport.service.PersonalReportService
import com.privovio.backend2.personalreport.service.PersonalReportWeb
import com.privovio.backend2.personalreport.service.PersonalReportWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val personalReportServiceModule = module {
    single<PersonalReportService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(PersonalReportService::class.java)
    }
    single<PersonalReportWeb> {
        // The unqualified get() calls fill the manager and service in constructor order, the third
        // takes the BACKEND2_GSON Gson, and the dispatcher keeps its default.
        PersonalReportWebImpl(get(), get(), get(qualifier = BACKEND2_GSON))
    }
}
