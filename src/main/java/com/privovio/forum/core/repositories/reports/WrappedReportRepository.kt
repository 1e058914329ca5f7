/*
 * Base for decorators of a ReportRepository: the four overrides stay open in this open class, so a
 * subclass can add work around one operation or replace its Result while the other calls reach
 * original untouched.
 */
package com.privovio.forum.core.repositories.reports

/**
 * Forwards every call to original; subclasses override single methods and call super to keep
 * delegating.
 */
open class WrappedReportRepository(val original: ReportRepository) : ReportRepository {

    /**
     * Arguments and the Result, failures included, pass through as they are.
     */
    override suspend fun reportArticle(articleId: Long, reportType: Int): Result<Unit> {
        return original.reportArticle(articleId, reportType)
    }

    override suspend fun deleteArticleReport(articleId: Long): Result<Unit> {
        return original.deleteArticleReport(articleId)
    }

    override suspend fun reportComment(commentId: String, reportType: Int): Result<Unit> {
        return original.reportComment(commentId, reportType)
    }

    override suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit> {
        return original.deleteCommentReport(articleId, commentId)
    }
}
