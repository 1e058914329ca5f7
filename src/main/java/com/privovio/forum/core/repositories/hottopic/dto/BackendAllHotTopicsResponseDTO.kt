/*
 * Adapts a backend HotTopics response to AllHotTopicsResponseDTO and wraps each backend Topic in a
 * new BackendHotTopicDTO on every call.
 */
package com.privovio.forum.core.repositories.hottopic.dto

import com.privovio.backend2.forumocean.service.api.topic.HotTopics

/**
 * [com.privovio.backend2.forumocean.service.api.topic.HotTopics] 的實作
 */
class BackendAllHotTopicsResponseDTO(
    private val response: HotTopics,
) : AllHotTopicsResponseDTO {

    /**
     * A null topics list gives an empty list, not null.
     */
    override fun topics(): List<HotTopicDTO> =
        response
            .topics
            .orEmpty()
            .map { BackendHotTopicDTO(it) }

    /**
     * Null when the backend sends no video topic.
     */
    override fun videoTopic(): HotTopicDTO? =
        response.videoTopic?.let { BackendHotTopicDTO(topic = it) }
}
