/*
 * Koin module for the AI chat service that builds the Retrofit interface from the
 * BACKEND2_RETROFIT_V2 instance, then wraps it with the global manager and the BACKEND2_GSON
 * instance in AiChatServiceWebImpl.
 */
package com.privovio.backend2.aichatservice.di

import com.privovio.backend2.aichatservice.service.AiChatServiceService
import com.privovio.backend2.aichatservice.service.AiChatServiceWeb
import com.privovio.backend2.aichatservice.service.AiChatServiceWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val aiChatServiceServiceModule = module {
    // Both bindings are single, so the Retrofit proxy is created once and reused by the web
    // implementation.
    single<AiChatServiceService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(AiChatServiceService::class.java)
    }
    single<AiChatServiceWeb> {
        val manager = get<GlobalBackend2Manager>()
        val service: AiChatServiceService = get()
        // The qualifier selects the named Gson definition rather than an unqualified one.
        val gson = get<Gson>(BACKEND2_GSON)
        AiChatServiceWebImpl(
            manager,
            service,
            gson
        )
    }
}
