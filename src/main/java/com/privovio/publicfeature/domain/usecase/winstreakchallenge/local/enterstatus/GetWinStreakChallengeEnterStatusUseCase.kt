/*
 * Reads the stored challenge entry status from the local storage repository, maps it onto the
 * domain's own status type and wraps it in a Response, on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakChallengeEnterStatus
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.data.WinStreakChallengeEnterStatus
import kotlinx.coroutines.withContext

class GetWinStreakChallengeEnterStatusUseCase(
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // A repository failure, rethrown by getOrThrow, or a mapping failure is caught here
            // and returned as a failed Result instead of being thrown.
            runCatching {
                val repoStatus =
                    winStreakChallengeLocalStorageRepository.getWinStreakChallengeEnterStatus().getOrThrow()
                val status = repoStatus.toUseCaseStatus()
                Response(status)
            }
        }
    }

    private fun RepoWinStreakChallengeEnterStatus.toUseCaseStatus(): WinStreakChallengeEnterStatus {
        // This when has no else, so it compiles only while it covers every repository status, and
        // a new status there forces a branch here.
        return when (this) {
            RepoWinStreakChallengeEnterStatus.Entered -> WinStreakChallengeEnterStatus.Entered
            RepoWinStreakChallengeEnterStatus.NotEntered -> WinStreakChallengeEnterStatus.NotEntered
        }
    }

    data class Response(val status: WinStreakChallengeEnterStatus)
}
