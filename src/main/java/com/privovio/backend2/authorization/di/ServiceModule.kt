/*
 * Koin module that creates AuthorizationService from the BACKEND2_RETROFIT_V2 Retrofit. It also
 * creates a single, unqualified AuthorizationWeb on top of that service, using the shared backend
 * manager and BACKEND2_GSON.
 */
package com.privovio.backend2.authorization.di

import com.privovio.backend2.authorization.service.AuthorizationService
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.AuthorizationWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val authorizationServiceModule = module {
    single<AuthorizationService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(AuthorizationService::class.java)
    }

    // The manager supplies the access token and the default domain; gson reads the response
    // bodies.
    single<AuthorizationWeb> {
        AuthorizationWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<AuthorizationService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
