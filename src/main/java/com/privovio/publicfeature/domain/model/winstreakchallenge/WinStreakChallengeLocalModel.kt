/*
 * Wraps five local win-streak-challenge use cases in suspend methods that each switch to the
 * compute dispatcher and return a Result. The getters read the saved enter-page status, the
 * activity status for a given end time, and the bubble hint status. The updaters save a new
 * enter-page status or record a bubble hint type. Every method follows the same shape, so callers
 * always receive a Result whether the use case failed or threw.
 */
package com.privovio.publicfeature.domain.model.winstreakchallenge

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.GetWinStreakChallengeActivityStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.GetWinStreakChallengeBubbleHintStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.UpdateWinStreakChallengeBubbleHintStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.GetWinStreakChallengeEnterStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.UpdateWinStreakChallengeEnterStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.data.WinStreakChallengeEnterStatus
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Holds no state of its own besides the injected use cases; the dispatcher provider defaults to
 * DefaultDispatcherProvider and can be swapped by passing another, since all use-case calls run on
 * its compute() dispatcher.
 */
class WinStreakChallengeLocalModel(
    private val getWinStreakChallengeEnterStatusUseCase: GetWinStreakChallengeEnterStatusUseCase,
    private val updateWinStreakChallengeEnterStatusUseCase: UpdateWinStreakChallengeEnterStatusUseCase,
    private val getWinStreakChallengeActivityStatusUseCase: GetWinStreakChallengeActivityStatusUseCase,
    private val getWinStreakChallengeBubbleHintStatusUseCase: GetWinStreakChallengeBubbleHintStatusUseCase,
    private val updateWinStreakChallengeBubbleHintStatusUseCase: UpdateWinStreakChallengeBubbleHintStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun getEnterChallengePageStatus(): Result<GetWinStreakChallengeEnterStatusUseCase.Response> {
        return withContext(dispatcherProvider.compute()) {
            // When the use case returns a failed Result, getOrThrow rethrows its exception and
            // runCatching catches it, so the caller gets a failure carrying that same exception;
            // exceptions thrown directly by the use case end up as a failure too.
            return@withContext runCatching {
                getWinStreakChallengeEnterStatusUseCase().getOrThrow()
            }
        }
    }

    suspend fun updateEnterChallengePageStatus(
        status: WinStreakChallengeEnterStatus
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                // The status is forwarded unchanged inside a Request, with no checks made here.
                val request = UpdateWinStreakChallengeEnterStatusUseCase.Request(status)
                updateWinStreakChallengeEnterStatusUseCase(request).getOrThrow()
            }
        }
    }

    suspend fun getActivityStatus(
        activityEndTime: Calendar
    ): Result<GetWinStreakChallengeActivityStatusUseCase.Response> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                // The end time is passed to the use case as given; deciding the activity status
                // from it is done entirely by the use case.
                val request = GetWinStreakChallengeActivityStatusUseCase.Request(activityEndTime)
                getWinStreakChallengeActivityStatusUseCase(request).getOrThrow()
            }
        }
    }

    suspend fun getBubbleHintStatus(): Result<GetWinStreakChallengeBubbleHintStatusUseCase.Response> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                getWinStreakChallengeBubbleHintStatusUseCase().getOrThrow()
            }
        }
    }

    suspend fun updateBubbleHintStatus(
        hintType: UpdateWinStreakChallengeBubbleHintStatusUseCase.Request.HintType
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                // The hint type is forwarded without first reading the current bubble hint status,
                // so repeated calls with the same type all reach the use case.
                val request = UpdateWinStreakChallengeBubbleHintStatusUseCase.Request(hintType)
                updateWinStreakChallengeBubbleHintStatusUseCase(request).getOrThrow()
            }
        }
    }
}
