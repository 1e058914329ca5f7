/*
 * Returns one fixed chat domain, ending in a slash, on every access.
 */
package com.privovio.backend2.chat.model

class ChatRoomSettingAdapterImpl : ChatRoomSettingAdapter {

    override val domain: String
        get() = "https://talk.service.example/"
}
