package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 * The use case of delete a article.
 */
class DeleteArticle(
  private val articleRepository: ArticleRepository,
  private val getArticle: GetArticle,
) {
  /**
   * Delete a article.
   *
   * @param isIncludingPollContent True if the returning content load poll data including option name.
   */
  suspend fun execute(
    id: Long,
    isIncludingPollContent: Boolean = false
  ): Result<Unit> = runCatching {
    // The article is fetched first so its type picks the delete call; if fetching fails,
    // runCatching returns that failure and nothing is deleted.
    val article = getArticle.execute(id, isIncludingPollContent).getOrThrow()
    if (article.type() == Article.Type.SPACE) {
      articleRepository.deleteSpaceArticle(id).getOrThrow()
    } else {
      articleRepository.delete(id).getOrThrow()
    }
    // Keeps the result Unit whatever the delete calls return.
    Unit
  }
}
