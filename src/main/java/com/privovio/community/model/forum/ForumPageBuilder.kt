/*
 * Turns a channel's latest-article response into a CommunityForumPage by handing it to one lazily
 * created CommunityForumPage.Builder that every call reuses.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

internal class ForumPageBuilder : IForumPageBuilder {

    /**
     * Created on the first build call, then shared by every later call on this instance.
     */
    private val builder: CommunityForumPage.Builder by lazy {
        CommunityForumPage.Builder()
    }

    override fun build(
        baseId: Long,
        getChannelLatestArticlesResponse: GetChannelLatestArticleResponse
    ): CommunityForumPage {
        return builder.build(getChannelLatestArticlesResponse)
    }

}
