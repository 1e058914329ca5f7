/*
 * Records one news article as read by passing its id to the read-status repository on the compute
 * dispatcher and returning the repository's result.
 */
package com.privovio.publicfeature.domain.usecase.forum.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.news.ForumNewsReadStatusRepository
import kotlinx.coroutines.withContext

class MarkForumNewsArticleAsReadUseCase(
    private val forumNewsReadStatusRepository: ForumNewsReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val articleId: Long
    )

    /**
     * Unlike the read-ids lookup, a failure is not swallowed here: the repository's Result is
     * handed back as is for the caller to check.
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        forumNewsReadStatusRepository.markAsRead(request.articleId)
    }
}
