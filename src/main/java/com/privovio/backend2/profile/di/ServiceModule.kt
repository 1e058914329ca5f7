/*
 * Koin wiring for profile: one ProfileService proxy from the BACKEND2_RETROFIT_V2 instance, and
 * one ProfileWebImpl built from it, the global manager and BACKEND2_GSON.
 */
package com.privovio.backend2.profile.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.ProfileService
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.ProfileWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val profileServiceModule = module {
    single<ProfileService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ProfileService::class.java)
    }

    single<ProfileWeb> {
        // Named arguments, so their order here need not match the constructor; dispatcher keeps
        // its default.
        ProfileWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<ProfileService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
