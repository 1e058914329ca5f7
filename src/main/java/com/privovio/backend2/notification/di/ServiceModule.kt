/*
 * Koin module for push statistics and push tokens. It holds a Retrofit NotificationService built
 * from the shared v2 Retrofit instance. It also holds a NotificationWeb built on that service with
 * the global manager and the shared Gson.
 */
package com.privovio.backend2.notification.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification.service.NotificationService
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.notification.service.NotificationWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val notificationServiceModule = module {
    // A single instance that Retrofit generates from the interface annotations.
    single<NotificationService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(NotificationService::class.java)
    }

    // No dispatcher is passed here, so NotificationWebImpl keeps its default IO dispatcher
    // provider.
    single<NotificationWeb> {
        NotificationWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<NotificationService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
