/*
 * Registers Koin singletons for uploading user behavior. The Retrofit instance named by its
 * qualifier generates UserBehaviorService, and UserBehaviorWebImpl wraps that service together
 * with the global manager and the named Gson. Both are created once, on first resolution.
 */
package com.privovio.backend2.userbehavior.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.userbehavior.service.UserBehaviorService
import com.privovio.backend2.userbehavior.service.UserBehaviorWeb
import com.privovio.backend2.userbehavior.service.UserBehaviorWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * User behavior service module
 */
val userBehaviorServiceModule = module {
    single<UserBehaviorService> {
        // This qualifier must match a Retrofit definition registered in another module, or
        // resolving the service throws.
        get<Retrofit>(
            BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
        ).create(UserBehaviorService::class.java)
    }

    single<UserBehaviorWeb> {
        // Gson also needs its qualifier, because an unqualified lookup would not find the named
        // definition.
        UserBehaviorWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(BACKEND2_GSON),
            service = get<UserBehaviorService>()
        )
    }
}
