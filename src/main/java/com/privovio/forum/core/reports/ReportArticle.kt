/*
 * Submits a report on an article by Long id, passing the report type to the repository unchanged
 * as a plain Int.
 */
package com.privovio.forum.core.reports

import com.privovio.forum.core.repositories.reports.ReportRepository

class ReportArticle constructor(private val repo: ReportRepository) {
    suspend fun execute(articleId: Long, reportType: Int): Result<Unit> {
        return repo.reportArticle(articleId, reportType)
    }
}
