package com.privovio.publicfeature.domain.usecase.commondialog.oneoff

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.OneOffDialogStatusRepository
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import kotlinx.coroutines.withContext

/**
 * Fetch one-off dialog status use case
 *
 */
class GetOneOffDialogStatusUseCase(
    private val oneOffDialogStatusRepository: OneOffDialogStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Execute fetch one-off dialog status use case
     *
     * @param request [Request]
     * @return [Result]
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(
        dispatcherProvider.compute()
    ) {
        // Every step runs inside runCatching: a failed repository Result is rethrown by getOrThrow
        // and, like any exception from the type or status conversions, comes back as a failed
        // Result. The response's dialog type is converted from the repository data rather than
        // copied from the request.
        runCatching {
            // Transform from business use case structure to repo structure
            val repoDialogType = with(OneOffDialogType) { request.dialogType.toRepoDialogType() }

            // Fetch the status of the dialog
            val repoDialogData = oneOffDialogStatusRepository
                .getTargetCommonDialogData(repoDialogType)
                .getOrThrow()

            // Transform repository data to use case data
            Response(
                dialogType = with(OneOffDialogType) { repoDialogData.dialogType.toUseCaseDialogType() },
                status = with(OneOffDialogStatus) { repoDialogData.status.toUseCaseStatus() }
            )
        }
    }

    /**
     * Request [invoke]
     *
     * @param dialogType Dialog type
     */
    data class Request(
        val dialogType: OneOffDialogType
    )

    /**
     * Response [invoke]
     *
     * @property dialogType Dialog type
     * @property status [OneOffDialogStatus]
     */
    data class Response(
        val dialogType: OneOffDialogType,
        val status: OneOffDialogStatus
    )
}
