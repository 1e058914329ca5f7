/*
 * Koin module that wires the note-comment client. It holds one Retrofit service built from the
 * shared v2 Retrofit instance. On top of that service it holds one NoteExtensionWeb
 * implementation, which also takes the global manager and the shared Gson.
 */
package com.privovio.backend2.note_extension.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.note_extension.service.NoteExtensionService
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.note_extension.service.NoteExtensionWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val noteExtensionServiceModule = module {
    // A single instance that Retrofit generates from the interface's annotations.
    single<NoteExtensionService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(NoteExtensionService::class.java)
    }

    // No dispatcher is passed here, so NoteExtensionWebImpl keeps its default IO dispatcher
    // provider.
    single<NoteExtensionWeb> {
        NoteExtensionWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<NoteExtensionService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
