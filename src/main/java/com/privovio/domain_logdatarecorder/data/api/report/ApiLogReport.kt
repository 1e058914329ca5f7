/*
 * Pairs one client information value with a list of API logs as a single report.
 */
package com.privovio.domain_logdatarecorder.data.api.report

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.information.ClientInformation

data class ApiLogReport(
    val clientInformation: ClientInformation,
    val apiLogs: List<ApiLog>
)
