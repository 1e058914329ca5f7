/*
 * Decorates a ReportRepository so that reporting or un-reporting an article also sets the
 * isReported flag on its cached copy, then passes the request to the wrapped repository.
 */
package com.privovio.forum.core.repositories.reports

import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

/**
 * 會 cache 檢舉後的文章
 */
internal class CachedReportRepository(
    original: ReportRepository,
    private val articleCache: ArticleCache
) : WrappedReportRepository(original) {
    override suspend fun reportArticle(articleId: Long, reportType: Int): Result<Unit> {
        // The cache changes before the request is sent and stays changed even if the request
        // fails; articles missing from the cache are left alone.
        articleCache.get(articleId)?.let { articleDTO ->
            articleCache.update(
                object : ArticleDTO by articleDTO {
                    override fun isReported(): Boolean = true
                }
            )
        }
        return super.reportArticle(
            articleId = articleId,
            reportType = reportType
        )
    }

    override suspend fun deleteArticleReport(articleId: Long): Result<Unit> {
        articleCache.get(articleId)?.let { articleDTO ->
            articleCache.update(
                object : ArticleDTO by articleDTO {
                    override fun isReported(): Boolean = false
                }
            )
        }
        return super.deleteArticleReport(articleId)
    }
}
