/*
 * Koin module that registers activity-backend singletons: ActivityService is generated from the
 * Retrofit qualified as BACKEND2_RETROFIT_V2, and ActivityWeb is an ActivityWebImpl wired to that
 * service.
 */
package com.privovio.backend2.activity.di

import com.privovio.backend2.activity.service.ActivityService
import com.privovio.backend2.activity.service.ActivityWeb
import com.privovio.backend2.activity.service.ActivityWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val activityServiceModule = module {
    single<ActivityService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ActivityService::class.java)
    }

    single<ActivityWeb> {
        ActivityWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(BACKEND2_GSON),
            activityService = get<ActivityService>()
        )
    }
}
