/*
 * Serializes each ApiLog to JSON with Gson, stores it with the current time, then trims the table
 * back to the cap. Reads and deletes both go oldest first, so a caller can read size logs, upload
 * them and then delete size to remove those same rows. All work runs on Dispatchers.IO, and
 * failures come back as failed Results.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.data_logdatarecorder.datasource.db.dao.ApiLogDao
import com.privovio.domain_logdatarecorder.Constant
import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores api logs as JSON, keeping at most [Constant.API_LOG_MAX_SIZE]: the oldest go first.
 */
internal class ApiLogRepositoryImpl(
    private val gson: Gson,
    private val apiLogDao: ApiLogDao
) : ApiLogRepository {

    override suspend fun createApiLog(
        domain: String,
        path: String,
        userId: String,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog> = withContext(Dispatchers.IO) {
        runCatching {
            val apiLog = ApiLog(domain, path, userId, apiLogRequest, apiLogResponse, apiLogError)
            apiLogDao.insert(gson.toJson(apiLog), System.currentTimeMillis())
            // For example, with a cap of N and N + 3 rows after the insert, overflow is 3 and the
            // three oldest rows go; at or under the cap, overflow is zero or negative and nothing
            // is deleted.
            val overflow = apiLogDao.count() - Constant.API_LOG_MAX_SIZE
            if (overflow > 0) apiLogDao.deleteOldest(overflow)
            apiLog
        }
    }

    override suspend fun getLogsBySize(size: Int): Result<List<ApiLog>> = withContext(Dispatchers.IO) {
        // A row that is not valid ApiLog JSON makes Gson throw, which fails the whole call.
        runCatching { apiLogDao.getOldest(size).map { gson.fromJson(it, ApiLog::class.java) } }
    }

    override suspend fun deleteLogs(size: Int): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { apiLogDao.deleteOldest(size) }
    }
}
