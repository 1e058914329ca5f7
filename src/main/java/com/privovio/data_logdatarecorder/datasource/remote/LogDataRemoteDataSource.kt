/*
 * Declares uploading one report body, with success or failure returned as a Result.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody

interface LogDataRemoteDataSource {
    suspend fun uploadReport(requestBody: UploadApiReportRequestBody): Result<Unit>
}
