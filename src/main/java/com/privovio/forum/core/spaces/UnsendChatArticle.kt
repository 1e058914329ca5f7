/*
 * Retracts a whole chat article by passing its id to the article repository's unsend call.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 * 收回我整篇訊息。
 */
class UnsendChatArticle(
    private val repo: ArticleRepository
) {

    suspend fun execute(articleId: Long): Result<Unit> = repo.unsend(articleId)
}
