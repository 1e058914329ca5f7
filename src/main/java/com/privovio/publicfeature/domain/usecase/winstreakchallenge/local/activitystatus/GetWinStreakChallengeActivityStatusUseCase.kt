/*
 * Decides whether a win-streak challenge activity is new or already seen by comparing its end time
 * with a stored end time, on the compute dispatcher. A newer end time is written back, so later
 * calls with that same end time report Old. Any exception thrown inside becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.data.WinStreakChallengeActivityStatus
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime.GetWinStreakChallengeActivityTimeRecordUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime.UpdateWinStreakChallengeActivityTimeRecordUseCase

import java.util.Calendar

import kotlinx.coroutines.withContext

class GetWinStreakChallengeActivityStatusUseCase(
    private val getWinStreakChallengeActivityTimeRecordUseCase: GetWinStreakChallengeActivityTimeRecordUseCase,
    private val updateWinStreakChallengeActivityTimeRecordUseCase: UpdateWinStreakChallengeActivityTimeRecordUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // When reading the stored time fails or gives null, the activity counts as Old and nothing
        // is written.
        runCatching {
            // 拿出上次記錄的活動結束時間
            val endTime = getWinStreakChallengeActivityTimeRecordUseCase().getOrNull()
                ?: return@runCatching Response(
                    status = WinStreakChallengeActivityStatus.Old
                )

            return@runCatching when {
                // Strict comparison, so an equal end time stays Old. For example, stored 1000 and
                // request 2000 gives New and stores 2000, and a repeat call with 2000 then gives
                // Old.
                request.activityEndTime.timeInMillis > endTime -> {
                    // 新的活動結束時間大於已記錄的活動結束時間，代表這是新的活動
                    // 更新時間紀錄，讓活動只會被觸發一次
                    updateWinStreakChallengeActivityTimeRecordUseCase(request.activityEndTime.timeInMillis)

                    Response(
                        status = WinStreakChallengeActivityStatus.New
                    )
                }

                else -> {
                    Response(
                        status = WinStreakChallengeActivityStatus.Old
                    )
                }
            }
        }
    }

    /**
     * Only the millisecond value of this end time is compared and stored.
     */
    data class Request(val activityEndTime: Calendar)

    data class Response(
        val status: WinStreakChallengeActivityStatus = WinStreakChallengeActivityStatus.Old
    )
}
