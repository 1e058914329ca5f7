package com.privovio.forum.core.collections

import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 * Business Use-Case : 收藏指定文章
 *
 * @property repo [ArticleRepository]
 */
class CollectArticle(
    private val repo: ArticleRepository
) {

    /**
     * 執行 Use-Case
     *
     * @param articleId 文章ID
     * @return 執行結果
     */
    suspend fun execute(articleId: Long): Result<Unit> {
        // The repository's result is returned as is, and articleId is passed through without any
        // check here.
        return repo.collectArticle(articleId)
    }
}
