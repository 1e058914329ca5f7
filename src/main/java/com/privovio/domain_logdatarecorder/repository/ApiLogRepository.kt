/*
 * Declares suspend operations to create, read by size and delete stored API logs, each reporting
 * success or failure through a Result.
 */
package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse

interface ApiLogRepository {

    /**
     * Request, response and error are all nullable, so a log can be created with any of them
     * absent.
     */
    suspend fun createApiLog(
        domain: String,
        path: String,
        userId: String,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog>

    suspend fun getLogsBySize(size: Int): Result<List<ApiLog>>

    suspend fun deleteLogs(size: Int): Result<Unit>
}
