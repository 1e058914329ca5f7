package com.privovio.forum.core.repositories.hottopic.dto

/**
 * 全部的熱門話題
 */
interface AllHotTopicsResponseDTO {
    /**
     * news column topic
     */
    fun topics(): List<HotTopicDTO>

    /**
     * video tab show topic
     */
    fun videoTopic(): HotTopicDTO?
}
