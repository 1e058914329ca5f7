/*
 * Chains three use cases and the report repository inside one runCatching. Each getOrThrow turns a
 * failed Result into an exception, which ends the run and comes back as the returned failure.
 */
package com.privovio.domain_logdatarecorder.usecase.report

import com.privovio.domain_logdatarecorder.Constant
import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport
import com.privovio.domain_logdatarecorder.repository.ReportRepository
import com.privovio.domain_logdatarecorder.usecase.apilog.DeleteApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.GetApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.GetClientInformationUseCase

/**
 * Uploads the stored api logs with the client information, then deletes the logs it sent.
 */
class UploadApiReportUseCase(
    private val repository: ReportRepository,
    private val getApiLogsUseCase: GetApiLogsUseCase,
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val deleteApiLogsUseCase: DeleteApiLogsUseCase
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        // Read first, so missing client information stops the run before any log is touched.
        val clientInformation = getClientInformationUseCase().getOrThrow()
        val apiLogs = getApiLogsUseCase(Constant.API_LOG_MAX_SIZE).getOrThrow()
        // With no stored logs, nothing is sent and the result is success.
        if (apiLogs.isNotEmpty()) {
            repository.uploadReport(ApiLogReport(clientInformation, apiLogs)).getOrThrow()
            // Runs only after the upload succeeds, so a failed upload leaves the logs for the next
            // call. The count is the number read: 20 logs read gives deleteApiLogsUseCase(20).
            deleteApiLogsUseCase(apiLogs.size).getOrThrow()
        }
    }
}
