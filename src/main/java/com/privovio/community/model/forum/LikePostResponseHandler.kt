/*
 * Reacts to the server's answer to a like request. A confirmed response keeps the local like and
 * reloads the cached page for block. A rejected response or a failed request rolls the like back
 * through likePost. A handler chosen for that case then makes the final report.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

/**
 * Each failure path calls likePost with isSuccess = false, then reports through block.
 */
class LikePostResponseHandler(
    private val repository: ForumProRepository,
    private val block: suspend (Result<CommunityForumPage>) -> Unit,
    private val post: ForumPost,
) {
    suspend fun invoke(result: Result<LikeArticleResponse>) {
        val t = result.exceptionOrNull()
        if (t == null) {
            val response = result.getOrThrow()
            // Comparing with true also treats a null isSuccess as a rejection, which leads to the
            // rollback branch.
            if (response.isSuccess == true) {
                repository.localDataSource.getCacheForumPage(
                    block = block,
                    isAnnouncement = post.isAnnouncement
                )
            } else {
                // rollback post
                repository.localDataSource.likePost(
                    isSuccess = false,
                    post = post,
                    block = LikePostResultHandler(
                        repository = repository,
                        block = block,
                        post = post,
                    )::invoke
                )
            }
        } else {
            // The request error t is passed into the handler, which reports it only if the
            // rollback also fails.
            repository.localDataSource.likePost(
                isSuccess = false,
                post = post,
                block = LikePostFailureResultHandler(
                    repository = repository,
                    block = block,
                    post = post,
                    t = t
                )::invoke
            )
        }
    }
}
