/*
 * Wraps a backend Topic as a HotTopicDTO, turning a missing id or name into "" and a missing time
 * into 0L.
 */
package com.privovio.forum.core.repositories.hottopic.dto

import com.privovio.backend2.forumocean.service.api.topic.Topic

/**
 * [com.privovio.backend2.forumocean.service.api.topic.Topic] 的實作
 */
class BackendHotTopicDTO(val topic: Topic) : HotTopicDTO {
    override fun id(): String = topic.id.orEmpty()

    override fun name(): String = topic.name.orEmpty()

    override fun lastArticleCreateTime(): Long = topic.lastArticleCreateTime ?: 0L

    /**
     * The only field left nullable, so it is passed through unchanged.
     */
    override fun videoUrl(): String? = topic.videoUrl
}
