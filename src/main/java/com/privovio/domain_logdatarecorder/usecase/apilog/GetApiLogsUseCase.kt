/*
 * Reads stored api logs by count; UploadApiReportUseCase asks for Constant.API_LOG_MAX_SIZE of
 * them.
 */
package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

class GetApiLogsUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    suspend operator fun invoke(size: Int): Result<List<ApiLog>> = apiLogRepository.getLogsBySize(size)
}
