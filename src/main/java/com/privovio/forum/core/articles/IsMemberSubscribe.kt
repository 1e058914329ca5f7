/*
 * Calls the article repository's isMemberSubscribe with the member id and returns its
 * Result<Boolean> unchanged, with no handling of its own.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.repositories.articles.ArticleRepository

class IsMemberSubscribe(
    private val articleRepo: ArticleRepository
) {

    suspend fun execute(memberId: Long): Result<Boolean> {
        return articleRepo.isMemberSubscribe(memberId)
    }
}
