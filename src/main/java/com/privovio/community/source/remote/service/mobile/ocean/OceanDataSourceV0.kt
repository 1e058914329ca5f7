/*
 * Declares three suspend calls that each hand a Result to a block instead of returning it. Two act
 * on an article id, a like and a reply with text and images. The third publishes a new post built
 * from a NewPostPage.
 */
package com.privovio.community.source.remote.service.mobile.ocean

import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.newpost.NewPostPage

/**
 * The forum calls that go through the mobile ocean service: liking, replying and posting.
 */
interface OceanDataSourceV0 {
    suspend fun likeArticle(
        id: Long,
        block: suspend (result: Result<LikeArticleResponse>) -> Unit
    )

    suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (result: Result<ReplyArticleResponse>) -> Unit
    )

    /**
     * Unlike the other two calls, the block receives a ForumPost rather than a raw service
     * response.
     */
    suspend fun newPost(
        newPostPage: NewPostPage,
        block: suspend (result: Result<ForumPost>) -> Unit
    )
}
