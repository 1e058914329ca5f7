/*
 * Registers notes singletons with Koin: the Retrofit-generated NotesService and the NotesWebImpl
 * built on it.
 */
package com.privovio.backend2.notes.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.notes.service.NotesService
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.notes.service.NotesWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Service的Module
 */
val notesServiceModule = module {

    single<NotesService> {
        // Uses only the Retrofit registered under BACKEND2_RETROFIT_V2.
        get<Retrofit>(BACKEND2_RETROFIT_V2).run {
            create(NotesService::class.java)
        }
    }

    single<NotesWeb> {
        // manager and notesService resolve unqualified, while gson must be the instance registered
        // under BACKEND2_GSON.
        NotesWebImpl(
            manager = get(),
            notesService = get(),
            gson = get<Gson>(qualifier = BACKEND2_GSON),
        )
    }
}
