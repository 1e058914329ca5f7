/*
 * Fetches the status of one win-streak challenge activity by id. The repository call runs on the
 * compute dispatcher, and its response is copied into the use case's own Response. Errors from
 * that call come back to the caller inside a Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.status

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRequest
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider can be passed in through the constructor; otherwise
 * DefaultDispatcherProvider supplies the compute dispatcher used by invoke.
 */
class GetWinStreakActivityStatusUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得連勝賽活動狀態
     *
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        // runCatching wraps the whole body, so a failed repository Result rethrown by getOrThrow
        // becomes a failed Result from invoke.
        runCatching {
            // Only activityId is forwarded into the repository request.
            val response = winStreakChallengeRepository.getWinStreakActivityStatus(
                request = RepoWinStreakStatusRequest(activityId = request.activityId)
            ).getOrThrow()
            // Each field is copied one to one, and the nullable counts pass through unchanged,
            // including null.
            Response(
                isChallengeToday = response.isChallengeToday,
                winStreakDays = response.winStreakDays,
                pCoinForRecoverWinStreak = response.pCoinForRecoverWinStreak,
                interruptionDays = response.interruptionDays
            )
        }
    }

    /**
     *  取得連勝賽活動狀態 Request
     *
     * @property activityId Int  活動 Id
     */
    data class Request(
        val activityId: Int
    )

    /**
     * 取得連勝賽活動狀態 Response
     *
     * @property isChallengeToday Boolean  是否已完成今日挑戰
     * @property winStreakDays Int? 已連續達成天數
     * @property interruptionDays Int?   中斷天數
     * @property pCoinForRecoverWinStreak Int?     恢復連勝需要花費P幣
     */
    data class Response(
        val isChallengeToday: Boolean,
        val winStreakDays: Int?,
        val pCoinForRecoverWinStreak: Int?,
        val interruptionDays: Int?
    )
}
