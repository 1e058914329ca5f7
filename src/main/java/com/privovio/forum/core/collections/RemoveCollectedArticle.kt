package com.privovio.forum.core.collections

import com.privovio.forum.core.repositories.articles.ArticleRepository

/**
 * Business Use-Case : 移除收藏文章
 *
 * @property repo [ArticleRepository]
 */
class RemoveCollectedArticle(
    private val repo: ArticleRepository
) {

    /**
     * 執行 Use-Case
     *
     * @param articleId 文章ID
     * @return 執行結果
     */
    suspend fun execute(articleId: Long): Result<Unit> {
        // Any failure from the repository reaches the caller unchanged, and articleId is passed
        // through unchecked.
        return repo.removeCollectedArticle(articleId)
    }
}
