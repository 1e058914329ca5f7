/*
 * Implements ReportRepository over ForumOceanWeb: each method hands its arguments unchanged to the
 * matching web call and returns that call's Result through backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.reports

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed

/**
 * Holds no cache, so every call goes straight to forumOceanWeb.
 */
class ForumOceanReportRepository(
    private val forumOceanWeb: ForumOceanWeb
) : ReportRepository {
    override suspend fun reportArticle(articleId: Long, reportType: Int): Result<Unit> {
        return forumOceanWeb.reportArticle(articleId, reportType).backend2ExceptionParsed()
    }

    override suspend fun deleteArticleReport(articleId: Long): Result<Unit> {
        return forumOceanWeb.deleteArticleReport(articleId).backend2ExceptionParsed()
    }

    override suspend fun reportComment(commentId: String, reportType: Int): Result<Unit> {
        return forumOceanWeb.reportComment(commentId, reportType).backend2ExceptionParsed()
    }

    /**
     * Removing a comment report takes both the article id and a Long comment id, while
     * reportComment takes the comment id alone as a String.
     */
    override suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit> {
        return forumOceanWeb.deleteCommentReport(articleId, commentId).backend2ExceptionParsed()
    }
}
