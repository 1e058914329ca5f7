/*
 * Loads the weekly report from the repository on the compute dispatcher and keeps only its
 * showOnMorePage flag and url in a Response.
 */
package com.privovio.publicfeature.domain.usecase.personalreport

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.personalreport.PersonalReportRepository
import kotlinx.coroutines.withContext

class GetPersonalWeeklyReportUseCase(
    private val personalReportRepository: PersonalReportRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val showOnMorePage: Boolean,
        val url: String
    )

    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * mapCatching passes a failed repository Result through unchanged and turns any
             * exception thrown while building the Response into a failure.
             */
            personalReportRepository.getWeeklyReport().mapCatching {
                Response(it.showOnMorePage, it.url)
            }
        }
}
