/*
 * Writes a new latest win-streak activity time through the local storage repository on the compute
 * context. Success or failure is reported as a Result<Unit>.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import kotlinx.coroutines.withContext

class UpdateWinStreakChallengeActivityTimeRecordUseCase(
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(recordTime: Long): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed repository Result into an exception so that runCatching
            // returns it as this call's failure, together with anything else thrown during the
            // update.
            winStreakChallengeLocalStorageRepository.updateLatestWinStreakActivityTime(recordTime).getOrThrow()
        }
    }
}
