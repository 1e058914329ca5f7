/*
 * Deletes a comment's report through the report repository, which takes the article id as well as
 * the comment id.
 */
package com.privovio.forum.core.reports

import com.privovio.forum.core.repositories.reports.ReportRepository

class RemoveCommentReport constructor(private val repo: ReportRepository) {
    suspend fun execute(articleId: Long, commentId: Long): Result<Unit> {
        return repo.deleteCommentReport(articleId, commentId)
    }
}
