/*
 * Reads the stored status of one period dialog by mapping the request's type to the repository's
 * type, querying the repository and mapping the returned type and status back. The work runs on
 * the compute dispatcher, and any thrown exception, including a repository failure, comes back as
 * a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.period

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepository
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import kotlinx.coroutines.withContext

/**
 * 取得特定時間類型的狀態使用例
 */
class GetPeriodDialogStatusUseCase(
    private val periodDialogStatusRepository: PeriodDialogStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val dialogType: PeriodDialogType)

    data class Response(
        val dialogType: PeriodDialogType,
        val status: PeriodDialogStatus
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The conversion extensions are declared on the PeriodDialogType companion, so
                // with brings them into scope.
                val repoDialogType = with(PeriodDialogType) { request.dialogType.toRepoDialogType() }
                // getOrThrow turns a repository failure into an exception that runCatching
                // catches, so the caller gets one flat Result rather than a nested one.
                val repoPeriodDialogData = periodDialogStatusRepository.getTargetDialogData(
                    dialogType = repoDialogType
                ).getOrThrow()
                // The reply's type comes from the stored data, not from the request.
                val useCaseDialogType = with(PeriodDialogType) { repoPeriodDialogData.dialogType.toUseCaseDialogType() }
                val useCaseDialogStatus = with(PeriodDialogStatus) { repoPeriodDialogData.status.toUseCaseStatus() }
                Response(
                    useCaseDialogType,
                    useCaseDialogStatus
                )
            }
        }
    }
}
