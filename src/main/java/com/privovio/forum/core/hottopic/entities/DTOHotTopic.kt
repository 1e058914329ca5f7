/*
 * Adapts a repository HotTopicDTO to the HotTopic interface by forwarding the id, name, last
 * article time and video URL to the wrapped DTO without conversion.
 */
package com.privovio.forum.core.hottopic.entities

import com.privovio.forum.core.repositories.hottopic.dto.HotTopicDTO

class DTOHotTopic(private val hotTopicDTO: HotTopicDTO) : HotTopic {

    override fun id(): String {
        return hotTopicDTO.id()
    }

    override fun name(): String {
        return hotTopicDTO.name()
    }

    override fun lastArticleCreateTime(): Long {
        return hotTopicDTO.lastArticleCreateTime()
    }

    override fun videoUrl(): String? {
        return hotTopicDTO.videoUrl()
    }
}
