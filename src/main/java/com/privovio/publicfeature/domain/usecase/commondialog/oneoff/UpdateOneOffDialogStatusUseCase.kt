/*
 * Records whether a one-off dialog has been shown. A Request's domain type and status are mapped
 * to repository data and written through OneOffDialogStatusRepository on the compute dispatcher.
 * Any error comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.oneoff

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.OneOffDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogData
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus.Companion.toRepoStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType.Companion.toRepoDialogType
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, but another provider can be passed in.
 */
class UpdateOneOffDialogStatusUseCase(
    private val oneOffDialogStatusRepository: OneOffDialogStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Mapping and repository errors are caught and wrapped in the returned Result rather than
     * thrown. Success carries Unit.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Both fields go through the companion extension mappers, so the repository only
            // receives its own types.
            val data = RepoOneOffDialogData(
                dialogType = request.dialogType.toRepoDialogType(),
                status = request.status.toRepoStatus()
            )
            // A failed repository result is rethrown so it ends up as this call's failure
            oneOffDialogStatusRepository.updateTargetCommonDialogData(dialogData = data).getOrThrow()
        }
    }

    data class Request(
        val dialogType: OneOffDialogType,
        val status: OneOffDialogStatus
    )
}
