/*
 * Declares the personal report calls that callers use. Each call takes a report type, and its
 * default parameters derive the domain and URL through the manager.
 */
package com.privovio.backend2.personalreport.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

interface PersonalReportWeb {
    val manager: GlobalBackend2Manager

    suspend fun getPublicData(
        reportType: String,
        domain: String = manager.personalReportSettingAdapter.domain,
        url: String = "${domain}PersonalReportService/personalreport/public-data/$reportType"
    ): Result<String>

    suspend fun getUserStatistics(
        reportType: String,
        domain: String = manager.personalReportSettingAdapter.domain,
        url: String = "${domain}PersonalReportService/personalreport/user-statistics/$reportType"
    ): Result<String>
}
