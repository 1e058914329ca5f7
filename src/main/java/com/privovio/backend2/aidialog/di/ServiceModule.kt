/*
 * Registers two Koin singletons, the Retrofit-generated AiDialogService and the AiDialogWebImpl
 * that wraps it, so each injection reuses one instance.
 */
package com.privovio.backend2.aidialog.di

import com.privovio.backend2.aidialog.service.AiDialogService
import com.privovio.backend2.aidialog.service.AiDialogWeb
import com.privovio.backend2.aidialog.service.AiDialogWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val aiDialogServiceModule = module {
    single<AiDialogService> {
        // Resolves the Retrofit bound to the BACKEND2_RETROFIT_V2 qualifier, not an unqualified
        // one.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(AiDialogService::class.java)
    }

    single<AiDialogWeb> {
        // Gson comes from the BACKEND2_GSON qualifier and is handed on for response-body checks.
        AiDialogWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<AiDialogService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
