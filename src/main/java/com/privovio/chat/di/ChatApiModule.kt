/*
 * Wires the chat's realtime connection into Koin. Resolving IChatWebSocket builds a
 * ChatWebSocketImpl from the GlobalBackend2Manager, the Gson qualified as CHAT_GSON_NAMED, the URL
 * held by the WebSocketUrlWrapper singleton, and a new BaseChatRoomWebSocket. That socket runs on
 * the one OkHttpClient registered under CHAT_REAL_TIME_CLIENT.
 */
package com.privovio.chat.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.web.realtime.BaseChatRoomWebSocket
import com.privovio.chat.model.web.realtime.ChatRoomWebSocket
import com.privovio.chat.model.web.realtime.ChatWebSocketImpl
import com.privovio.chat.model.web.realtime.IChatWebSocket
import com.privovio.integration.model.IntegrationEnvironment
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val chatApiModule = module {
    // Because this is a factory, each IChatWebSocket gets its own ChatRoomWebSocket, while all of
    // them share the single OkHttpClient.
    factory<BaseChatRoomWebSocket> {
        val client = get<OkHttpClient>(qualifier = CHAT_REAL_TIME_CLIENT)
        val gson = get<Gson>(qualifier = CHAT_GSON_NAMED)
        ChatRoomWebSocket(client, gson, false)
    }

    single<OkHttpClient>(qualifier = CHAT_REAL_TIME_CLIENT) {
        createOkHttpClient()
    }

    factory<IChatWebSocket> {
        val globalBackend2Manager = get<GlobalBackend2Manager>()
        val gson = get<Gson>(qualifier = CHAT_GSON_NAMED)
        // The URL is read from the shared wrapper each time an IChatWebSocket is built.
        val url = get<WebSocketUrlWrapper>().url
        val baseChatRoomWebSocket = get<BaseChatRoomWebSocket>()
        ChatWebSocketImpl(
            globalBackend2Manager = globalBackend2Manager,
            gson = gson,
            connectUrl = url,
            socket = baseChatRoomWebSocket
        )
    }

    single {
        val chatSharedPreferences = get<ChatSharedPreferences>()
        WebSocketUrlWrapper(chatSharedPreferences)
    }
}

private fun createOkHttpClient(): OkHttpClient {
    // Connections fail after 5 seconds. Debug builds also log full request and response bodies,
    // because the logger's level is BODY.
    val builder = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
    if (IntegrationEnvironment.isDebug()) {
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logger)
    }
    return builder.build()
}
