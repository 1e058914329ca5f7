/*
 * Implements the personal report reads: the weekly report comes from remote configuration, and the
 * investment-type statistic comes from the web service. Each call runs on the dispatcher from io()
 * and turns anything thrown inside its block into a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.personalreport

import com.privovio.backend2.personalreport.service.PersonalReportWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPersonalWeeklyReport
import com.privovio.publicfeature.datacenter.repository.personalreport.data.RepoPersonalUserStatisticInvestmentType
import com.privovio.publicfeature.datacenter.repository.personalreport.data.RepoPersonalWeeklyReportRes
import kotlinx.coroutines.withContext

class PersonalReportRepositoryImpl(
    private val personalReportWeb: PersonalReportWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PersonalReportRepository {

    override suspend fun getWeeklyReport(): Result<RepoPersonalWeeklyReportRes> = withContext(dispatcherProvider.io()) {
        // Catching Throwable also turns coroutine cancellation thrown inside the block into a
        // failed Result.
        try {
            val remoteConfigPersonalWeeklyReport = remoteConfigManager.getPersonalWeeklyReport()
            // Only showOnMorePage and url are copied from the remote config value.
            Result.success(
                RepoPersonalWeeklyReportRes(
                    showOnMorePage = remoteConfigPersonalWeeklyReport.showOnMorePage,
                    url = remoteConfigPersonalWeeklyReport.url
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getUserStatisticsWeeklyInvestmentType(
        reportType: String
    ): Result<RepoPersonalUserStatisticInvestmentType> = withContext(dispatcherProvider.io()) {
        try {
            // getOrThrow rethrows a failed web result, so the catch below returns that same error.
            val response =
                personalReportWeb.getUserStatistics(reportType).getOrThrow()
            // Any exception valueOf throws for the response string is returned as a failed Result.
            Result.success(RepoPersonalUserStatisticInvestmentType.valueOf(response))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
