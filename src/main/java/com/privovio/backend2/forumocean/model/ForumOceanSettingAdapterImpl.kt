package com.privovio.backend2.forumocean.model

/**
 * [ForumOceanSettingAdapter] implementation with some default value
 */
class ForumOceanSettingAdapterImpl : ForumOceanSettingAdapter {

    /**
     * Keep the trailing "/", because URLs are built as domain + pathName + "api/...".
     */
    override val domain: String
        get() = "https://board-api.example/"

    /**
     * An empty value adds no extra path prefix.
     */
    override val pathName: String
        get() = ""
}
