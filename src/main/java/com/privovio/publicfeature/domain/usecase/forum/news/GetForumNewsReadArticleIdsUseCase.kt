/*
 * Fetches the ids of news articles already marked as read, running the repository call on the
 * compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.forum.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.news.ForumNewsReadStatusRepository
import kotlinx.coroutines.withContext

class GetForumNewsReadArticleIdsUseCase(
    private val forumNewsReadStatusRepository: ForumNewsReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Set<Long> = withContext(dispatcherProvider.compute()) {
        // A failed read is swallowed and yields an empty set, so callers treat it as nothing read.
        forumNewsReadStatusRepository.getReadArticleIds().getOrElse { emptySet() }
    }
}
