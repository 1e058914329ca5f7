/*
 * Sends the report through the service. runCatching turns both thrown errors and unsuccessful HTTP
 * responses into a failed Result, so callers never see an exception.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody
import retrofit2.HttpException

internal class LogDataRemoteDataSourceImpl(
    private val logDataService: LogDataService
) : LogDataRemoteDataSource {

    /**
     * A non-2xx response is a failure carrying its HttpException.
     */
    override suspend fun uploadReport(requestBody: UploadApiReportRequestBody): Result<Unit> = runCatching {
        val response = logDataService.uploadReport(requestBody)
        if (!response.isSuccessful) throw HttpException(response)
    }
}
