package com.privovio.forum.core.articles

import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 * The use case of delete a poll option in an article.
 */
class DeletePollOptionInArticle(
  private val articleRepository: ArticleRepository
) {
  suspend fun execute(
    articleId: Long,
    optionId: Int
  ): Result<Unit> {
    // Returns the repository's Result unchanged, with no article lookup or type check beforehand.
    return articleRepository.deletePollOption(articleId, optionId)
  }
}
