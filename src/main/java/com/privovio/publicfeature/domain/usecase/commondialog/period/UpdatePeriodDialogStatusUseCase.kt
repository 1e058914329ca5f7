/*
 * Saves a period dialog's status by converting the request's type and status into one
 * RepoPeriodDialogData and handing it to the repository. The work runs on the compute dispatcher,
 * and any conversion or repository failure comes back as a failed Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.period

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogData
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import kotlinx.coroutines.withContext

/**
 * 更新User上次顯示過的時間狀態使用例
 */
class UpdatePeriodDialogStatusUseCase(
    private val periodDialogStatusRepository: PeriodDialogStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val dialogType: PeriodDialogType,
        val status: PeriodDialogStatus
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Both fields go through extensions on the companions of the use-case types, so
                // only repository-side values are passed on.
                val periodDialogData = RepoPeriodDialogData(
                    dialogType = with(PeriodDialogType) { request.dialogType.toRepoDialogType() },
                    status = with(PeriodDialogStatus) { request.status.toRepoStatus() }
                )
                // getOrThrow rethrows a repository failure so runCatching reports it, while
                // success yields Unit.
                periodDialogStatusRepository.updateTargetDialogData(periodDialogData).getOrThrow()
            }
        }
    }
}
