package com.privovio.chat.di

import org.koin.core.qualifier.named

/** The chat's lenient Gson (parser, preferences and sockets). */
val CHAT_GSON_NAMED = named("chat_gson_named")

/** The OkHttpClient the chat's web socket and link previews share. */
val CHAT_REAL_TIME_CLIENT = named("chat_real_time_client")
