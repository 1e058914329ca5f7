/*
 * Koin wiring for personalized news: one Retrofit proxy built from the BACKEND2_RETROFIT_V2
 * instance, and one PersonalizedNewsWebImpl that Koin creates lazily on first request.
 */
package com.privovio.backend2.personalizednews.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.personalizednews.service.PersonalizedNewsService
import com.privovio.backend2.personalizednews.service.PersonalizedNewsWeb
import com.privovio.backend2.personalizednews.service.PersonalizedNewsWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val personalizedNewsServiceModule: Module = module {
    single<PersonalizedNewsService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(PersonalizedNewsService::class.java) }
    single<PersonalizedNewsWeb> {
        // Arguments are positional (manager, then service, then the BACKEND2_GSON parser), unlike
        // the named call in the one-link module.
        PersonalizedNewsWebImpl(get<GlobalBackend2Manager>(), get<PersonalizedNewsService>(), get<Gson>(BACKEND2_GSON))
    }
}
