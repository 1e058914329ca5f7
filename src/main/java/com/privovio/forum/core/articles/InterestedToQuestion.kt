/*
 * Calls the article repository's interest with the given id and returns its Result<Unit>
 * unchanged.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.repositories.articles.ArticleRepository

class InterestedToQuestion(
    private val repo: ArticleRepository
) {

    suspend fun execute(id: Long): Result<Unit> = repo.interest(id)
}
