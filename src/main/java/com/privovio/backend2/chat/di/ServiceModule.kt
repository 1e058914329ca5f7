/*
 * Wires the chat stack in Koin as singletons. The Retrofit interface comes from the named Retrofit
 * whose Gson leaves null fields out of request bodies, which lets a partial room update send only
 * the fields that are set. The web wrapper receives the shared manager, that interface and a
 * separately named Gson for checking responses.
 */
package com.privovio.backend2.chat.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.chat.service.ChatRoomService
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.ChatRoomWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val chatRoomServiceModule = module {
    single<ChatRoomService> {
        get<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2).create(ChatRoomService::class.java)
    }

    single<ChatRoomWeb> {
        ChatRoomWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<ChatRoomService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
