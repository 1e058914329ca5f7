/*
 * Passes an article id and its edit info to the repository and returns its Result unchanged.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.repositories.articles.ArticleRepository

class UpdateArticle(private val repo: ArticleRepository) {
    suspend fun execute(id: Long, editInfo: EditArticleInfo): Result<Unit> {
        return repo.update(id, editInfo)
    }
}
