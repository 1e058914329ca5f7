/*
 * Declares suspending reads for the personal weekly report settings and for a user's weekly
 * investment-type statistic, where each read is chosen by a report type string. Both return
 * Result, so failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.personalreport

import com.privovio.publicfeature.datacenter.repository.personalreport.data.RepoPersonalUserStatisticInvestmentType
import com.privovio.publicfeature.datacenter.repository.personalreport.data.RepoPersonalWeeklyReportRes

interface PersonalReportRepository {

    /**
     * get personal weekly report
     */
    suspend fun getWeeklyReport(): Result<RepoPersonalWeeklyReportRes>

    /**
     * get user statistics investment type
     */
    suspend fun getUserStatisticsWeeklyInvestmentType(
        reportType: String
    ): Result<RepoPersonalUserStatisticInvestmentType>
}
