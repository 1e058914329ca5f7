/*
 * Reads the latest stored win-streak activity time from the local storage repository and returns
 * it as a Result. The read runs on the dispatcher provider's compute context.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import kotlinx.coroutines.withContext

class GetWinStreakChallengeActivityTimeRecordUseCase(
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Long> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed repository Result, and runCatching wraps that or any other
        // exception into the returned failure instead of throwing it to the caller.
        runCatching {
            winStreakChallengeLocalStorageRepository.getLatestWinStreakActivityTime().getOrThrow()
        }
    }
}
