/*
 * Exposes a CommunityTopics entity as a CommunityTopicsDTO by forwarding id and name to it on
 * every call, with no copied state.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.CommunityTopics

class EntityCommunityTopicsDTO(private val communityTopics: CommunityTopics) :
    CommunityTopicsDTO {
    override fun id(): String {
        return communityTopics.id()
    }

    override fun name(): String {
        return communityTopics.name()
    }
}
