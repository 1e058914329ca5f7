/*
 * Recovers a broken win streak by passing an activity id, a coin amount and the interruption days
 * to the repository. The call runs on the compute dispatcher and returns its outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.savewinstreak

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakrecovery.RepoWinStreakRecoveryRequest
import kotlinx.coroutines.withContext

class RecoveryWinStreakActivityUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure so the enclosing runCatching turns it into
            // a failed Result instead of letting it escape.
            winStreakChallengeRepository.recoverWinStreakActivityChallenge(
                request = RepoWinStreakRecoveryRequest(
                    activityId = request.activityId,
                    pCoinForRecoverWinStreak = request.pCoinForRecoverWinStreak,
                    interruptionDays = request.interruptionDays
                )
            ).getOrThrow()
        }
    }

    /**
     * Each field is copied one-to-one into the repository request, and no value is checked here.
     */
    data class Request(
        val activityId: Int,
        val pCoinForRecoverWinStreak: Int,
        val interruptionDays: Int
    )
}
