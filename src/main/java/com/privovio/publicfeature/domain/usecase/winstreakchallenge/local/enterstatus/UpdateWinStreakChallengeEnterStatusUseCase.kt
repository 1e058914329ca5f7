/*
 * Stores a domain-level win-streak enter status through the local storage repository and returns a
 * Kotlin Result. Invoke maps the status to the repository's own status type, then passes it to the
 * repository.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakChallengeEnterStatus
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.data.WinStreakChallengeEnterStatus
import kotlinx.coroutines.withContext

/**
 * 更新贏戰報名狀態
 *
 * Inputs:
 * - request: 更新狀態請求
 *
 * Outputs:
 * - kotlin.Result<Unit>
 *
 * Exceptions:
 * - 更新失敗時 Result.failure
 */
class UpdateWinStreakChallengeEnterStatusUseCase(
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val status: WinStreakChallengeEnterStatus
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        /**
         * The work runs on dispatcherProvider.compute(), which uses DefaultDispatcherProvider
         * unless a caller injects another provider.
         */
        return withContext(dispatcherProvider.compute()) {
            // Any exception from the mapping or the repository call becomes Result.failure instead
            // of propagating to the caller.
            runCatching {
                val repoStatus = mapToRepoStatus(request.status)
                // getOrThrow rethrows a failed repository Result so that runCatching turns it into
                // this use case's failure.
                winStreakChallengeLocalStorageRepository.updateWinStreakChallengeEnterStatus(
                    status = repoStatus
                ).getOrThrow()
            }
        }
    }

    private fun mapToRepoStatus(
        status: WinStreakChallengeEnterStatus
    ): RepoWinStreakChallengeEnterStatus {
        // The when covers both sealed subclasses with no else branch, so a new status subclass
        // fails compilation here until it is mapped.
        return when (status) {
            WinStreakChallengeEnterStatus.Entered -> RepoWinStreakChallengeEnterStatus.Entered
            WinStreakChallengeEnterStatus.NotEntered -> RepoWinStreakChallengeEnterStatus.NotEntered
        }
    }
}
