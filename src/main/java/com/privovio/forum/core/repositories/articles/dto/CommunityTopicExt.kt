/*
 * Bridges domain CommunityTopics to the backend CommunityTopic, copying only the id.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.article.CommunityTopic
import com.privovio.forum.core.articles.entities.CommunityTopics

/**
 * 回傳指定的討論分類格式. 如果是多個 topic 只會回傳第 1 個
 *
 * @receiver List<CommunityTopics>
 * @return CommunityTopic?
 */
fun List<CommunityTopics>.toBackend2CommunityTopic(): CommunityTopic? {
    return if (
        isEmpty()
    ) {
        null
    } else {
        // The isEmpty check must stay ahead of this, because first() throws on an empty list.
        CommunityTopic(id = first().id())
    }
}
