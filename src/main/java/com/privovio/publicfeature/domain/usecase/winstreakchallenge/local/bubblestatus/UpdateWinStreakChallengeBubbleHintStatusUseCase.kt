/*
 * Records in local storage that a win-streak challenge bubble hint was shown. It switches to the
 * compute dispatcher and makes one repository write, chosen by the request's hint type. Any thrown
 * failure becomes a failed Result, including a failed repository Result, which getOrThrow
 * rethrows.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakBubbleHintStatus
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.UpdateWinStreakChallengeBubbleHintStatusUseCase.Request.HintType
import kotlinx.coroutines.withContext

class UpdateWinStreakChallengeBubbleHintStatusUseCase(
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            when(val hintType = request.hintType) {
                // Daily stores the current wall-clock time in milliseconds rather than an id or
                // status.
                HintType.Daily -> winStreakChallengeLocalStorageRepository.updateLatestShowWinStreakChallengeDailyBubbleHintTime(
                    System.currentTimeMillis()
                ).getOrThrow()
                is HintType.NewActivity -> winStreakChallengeLocalStorageRepository.updateLatestShowWinStreakChallengeNewActivityBubbleHintActivityId(
                    hintType.activityId
                ).getOrThrow()
                // NewFeature writes the fixed HasShown status, so repeated calls store the same
                // value.
                HintType.NewFeature -> winStreakChallengeLocalStorageRepository.updateWinStreakChallengeBubbleHintStatus(
                    RepoWinStreakBubbleHintStatus.HasShown
                ).getOrThrow()
            }
        }
    }

    data class Request(
        val hintType: HintType
    ) {
        /**
         * invoke's when is exhaustive over these three subtypes, so adding a subtype requires
         * adding a branch there.
         */
        sealed class HintType {
            data object NewFeature: HintType()
            data class NewActivity(val activityId: Int): HintType()
            data object Daily : HintType()
        }
    }
}
