package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached view after removing the collection: not collected, one collector less (never below 0).
 */
class RemoveCollectedArticleDTO(private val articleDTO: ArticleDTO) : WrappedArticleDTO(articleDTO) {
    override fun isCollected(): Boolean = false
    override fun collectedCount(): Int =
        if (articleDTO.isCollected()) (articleDTO.collectedCount() - 1).coerceAtLeast(0) else articleDTO.collectedCount()
}
