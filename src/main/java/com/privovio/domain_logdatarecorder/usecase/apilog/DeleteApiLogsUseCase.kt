/*
 * Deletes size api logs; UploadApiReportUseCase passes the count it has just uploaded.
 */
package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

class DeleteApiLogsUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    suspend operator fun invoke(size: Int): Result<Unit> = apiLogRepository.deleteLogs(size)
}
