/*
 * Stores one api log through ApiLogRepository; UploadApiReportUseCase later reads stored logs,
 * uploads them and deletes them.
 */
package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

class CreateApiLogUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    /**
     * Request, response and error are each nullable, so a log may carry any mix of them. All six
     * values go to createApiLog by name, and its Result is returned unchanged.
     */
    suspend operator fun invoke(
        domain: String,
        path: String,
        userId: String,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog> = apiLogRepository.createApiLog(
        domain = domain,
        path = path,
        userId = userId,
        apiLogRequest = apiLogRequest,
        apiLogResponse = apiLogResponse,
        apiLogError = apiLogError
    )
}
