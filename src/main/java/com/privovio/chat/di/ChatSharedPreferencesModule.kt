/*
 * Provides one ChatSharedPreferences from the Android context and the chat Gson. The WebSocket URL
 * wrapper depends on it.
 */
package com.privovio.chat.di

import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val chatSharedPreferencesModule = module {
    single {
        ChatSharedPreferences(androidContext(), get<Gson>(qualifier = CHAT_GSON_NAMED))
    }
}
