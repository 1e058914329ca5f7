/*
 * Deletes the report on an article by passing the article id to the report repository and
 * returning its Result as is.
 */
package com.privovio.forum.core.reports

import com.privovio.forum.core.repositories.reports.ReportRepository

class RemoveArticleReport constructor(private val repo: ReportRepository) {
    suspend fun execute(articleId: Long): Result<Unit> {
        return repo.deleteArticleReport(articleId)
    }
}
