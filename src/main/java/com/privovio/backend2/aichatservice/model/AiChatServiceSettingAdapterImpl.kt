package com.privovio.backend2.aichatservice.model

/**
 * Returns a fixed domain URL, ending in a slash, from its getter.
 */
class AiChatServiceSettingAdapterImpl : AiChatServiceSettingAdapter {
    override val domain: String
        get() = "https://aichatservice.example/"
}
