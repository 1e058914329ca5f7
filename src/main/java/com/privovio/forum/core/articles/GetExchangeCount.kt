/*
 * Fetches a member's exchange counter and returns it as a Result wrapping a DTOExchangeCounter, or
 * the repository's failure.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.DTOExchangeCounter
import com.privovio.forum.core.articles.entities.ExchangeCounter
import com.privovio.forum.core.repositories.articles.ArticleRepository

class GetExchangeCount(
    private val articleRepo:ArticleRepository
) {

    suspend fun execute(memberId:Long):Result<ExchangeCounter> {
        val result =  articleRepo.getExchangeCounter(memberId)
        return if (result.isSuccess) {
            // runCatching turns an exception thrown while building the DTO into a failed Result
            // rather than letting it escape execute.
            runCatching {
                DTOExchangeCounter(result.getOrThrow())
            }
        } else {
            // Pass the repository's failure through unchanged
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
