/*
 * Votes on a poll option, then looks up the voted option among those the repository returns.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 *  投票文章投票
 *
 *  @param articleId 投票文章id
 *  @param optionId  選項id
 */
class UpdatePollOptionInArticle(private val articleRepository: ArticleRepository) {

    suspend fun execute(articleId: Long, optionId: Int): Result<Int> {
        val result = articleRepository.updatePollOption(articleId = articleId, optionId = optionId)
        return if (result.isSuccess) {

            val dto =  result.getOrNull()?.find { it.id() == optionId}

            // If the list is null or lacks the option, this yields -1 rather than failing.
            Result.success(dto?.id() ?: -1)

        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
