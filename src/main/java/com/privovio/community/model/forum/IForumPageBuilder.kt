/*
 * Declares the step that turns a channel's latest-articles response, with a base id, into a forum
 * page.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

interface IForumPageBuilder {
    fun build(baseId: Long, getChannelLatestArticlesResponse: GetChannelLatestArticleResponse): CommunityForumPage
}
