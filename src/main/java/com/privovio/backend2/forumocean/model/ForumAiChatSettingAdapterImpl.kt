package com.privovio.backend2.forumocean.model

/**
 * [ForumAiChatSettingAdapter] implementation with some default value
 */
class ForumAiChatSettingAdapterImpl : ForumAiChatSettingAdapter {

    /**
     * Keep the trailing "/", because the separator is needed before any appended path.
     */
    override val domain: String
        get() = "https://assistant-api.example/"
}
