package com.privovio.community.model.newpost

import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.newpost.NewPostPage

/**
 * Sends a new post, reads a post back and keeps the stock tags used.
 */
interface NewPostRepository {
    suspend fun newPost(
        newPage: NewPostPage,
        sendPost: suspend (Result<ForumPost>) -> Unit
    )

    suspend fun getSingleForumPost(articleId: Long): Result<ForumPost?>

    suspend fun saveTagHistory(
        stockTag: StockTag,
        timeMillis: Long,
        block: suspend (Result<StockTag>) -> Unit
    )
}
