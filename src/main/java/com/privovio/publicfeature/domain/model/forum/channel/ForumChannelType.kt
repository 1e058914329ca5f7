package com.privovio.publicfeature.domain.model.forum.channel

/**
 * 頻道類別列舉
 */
enum class ForumChannelType(val typeName: String) {
    /**
     * 最新發文
     */
    Latest(""),

    /**
     * 精選貼文
     */
    Popular("Popular-"),
}
