package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.CommunityTopicsDTO

/**
 * An implementation of [CommunityTopics] that use [CommunityTopicsDTO] as data source.
 */
class DTOCommunityTopics(private val communityTopics: CommunityTopicsDTO) : CommunityTopics {

    /**
     * Topic ids are strings, unlike the Long ids used for articles and boards.
     */
    override fun id(): String {
        return communityTopics.id()
    }

    override fun name(): String {
        return communityTopics.name()
    }
}
