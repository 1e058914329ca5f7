/*
 * Declares one suspend upload of an API log report, returning a Result.
 */
package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport

interface ReportRepository {
    suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit>
}
