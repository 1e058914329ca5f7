package com.privovio.chat.di

import com.privovio.chat.model.sharedPref.ChatSharedPreferences

/**
 * The chat web socket's address, kept in the chat's preferences so it survives restarts.
 */
class WebSocketUrlWrapper(private val chatSharedPreferences: ChatSharedPreferences) {
    var url: String
        get() = chatSharedPreferences.getWebSocketUrl()
        set(value) = chatSharedPreferences.setWebSocketUrl(value)
}
