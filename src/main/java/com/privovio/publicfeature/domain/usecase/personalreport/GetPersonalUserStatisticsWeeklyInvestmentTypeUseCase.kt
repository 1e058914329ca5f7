/*
 * Fetches the weekly investment-type statistic from the personal report repository on the compute
 * dispatcher and wraps it, converted to the use case's own investment type, in a Response. Callers
 * get every failure as a failed Result instead of a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.personalreport

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.personalreport.PersonalReportRepository
import com.privovio.publicfeature.domain.usecase.personalreport.data.PersonalUserStatisticInvestmentType
import kotlinx.coroutines.withContext

class GetPersonalUserStatisticsWeeklyInvestmentTypeUseCase
    (
    private val personalReportRepository: PersonalReportRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        private const val REPORT_TYPE = "weekly_investment_type"
    }

    data class Response(
        val investmentType: PersonalUserStatisticInvestmentType
    )

    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed repository Result into an exception, which the
                // surrounding runCatching then catches and returns as a failure.
                val repoType =
                    personalReportRepository.getUserStatisticsWeeklyInvestmentType(REPORT_TYPE).getOrThrow()
                Response(
                    investmentType = with(PersonalUserStatisticInvestmentType) { repoType.toUseCaseInvestmentType() }
                )
            }
        }
}
