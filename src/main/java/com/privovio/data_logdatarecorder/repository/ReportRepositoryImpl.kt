/*
 * Maps a domain ApiLogReport onto the upload request body, copying its client information and api
 * logs unchanged. It returns the remote data source's Result as is, so upload failures surface
 * here unaltered.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSource
import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody
import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport
import com.privovio.domain_logdatarecorder.repository.ReportRepository

internal class ReportRepositoryImpl(
    private val remoteDataSource: LogDataRemoteDataSource
) : ReportRepository {
    override suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit> =
        remoteDataSource.uploadReport(
            UploadApiReportRequestBody(
                clientInformation = apiLogReport.clientInformation,
                apiLogs = apiLogReport.apiLogs
            )
        )
}
