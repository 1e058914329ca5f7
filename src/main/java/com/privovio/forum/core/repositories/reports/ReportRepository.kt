package com.privovio.forum.core.repositories.reports

/**
 * 檢舉文章與留言; reportType is the raw Int the use cases pass on.
 */
interface ReportRepository {
    suspend fun reportArticle(articleId: Long, reportType: Int): Result<Unit>

    suspend fun deleteArticleReport(articleId: Long): Result<Unit>

    suspend fun reportComment(commentId: String, reportType: Int): Result<Unit>

    suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit>
}
