/*
 * Reports a comment identified by a String id, forwards the Int report type to the repository and
 * returns its Result.
 */
package com.privovio.forum.core.reports

import com.privovio.forum.core.repositories.reports.ReportRepository

class ReportComment constructor(private val repo: ReportRepository) {
    suspend fun execute(commentId: String, reportType: Int): Result<Unit> {
        return repo.reportComment(commentId, reportType)
    }
}
