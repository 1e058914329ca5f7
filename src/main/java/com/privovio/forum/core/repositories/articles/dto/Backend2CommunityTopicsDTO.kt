/*
 * Exposes a community topic's id and name as non-null strings, turning a missing value into an
 * empty string.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic.CommunityTopicDetail

class Backend2CommunityTopicsDTO(private val communityTopicDetail: CommunityTopicDetail) :
    CommunityTopicsDTO {

    override fun id(): String {
        return communityTopicDetail.id ?: ""
    }

    override fun name(): String {
        return communityTopicDetail.name ?: ""
    }

}
