/*
 * Registers the chat's lenient Gson under CHAT_GSON_NAMED, which the socket and preferences
 * modules also resolve. Builds the single ShowMessageParser with that same instance.
 */
package com.privovio.chat.di

import com.privovio.chat.model.ShowMessageParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.dsl.module

internal val chatParserModule = module {

    single<Gson> (qualifier = CHAT_GSON_NAMED) {
        createGson()
    }

    single {
        ShowMessageParser(
            gson = get<Gson>(qualifier = CHAT_GSON_NAMED)
        )
    }
}

private fun createGson(): Gson = GsonBuilder().setStrictness(Strictness.LENIENT).create()
