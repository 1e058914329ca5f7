/*
 * Builds the current user's rank data for one guess side and period by combining the dashboard
 * from the profit repository with the user's profile, on the compute dispatcher, returning any
 * failure as a failed Result.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.DTOPerformanceMyRankData
import com.privovio.forum.core.profits.entities.PerformanceMyRankData
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.profits.ProfitRepository
import com.privovio.forum.core.repositories.users.UserRepository
import kotlinx.coroutines.withContext

/**
 * 獲取我的排名資訊
 *
 * @property profitRepository 獲利相關資訊Repository
 * @property userRepository 使用者相關Repository
 */
class FetchMyRankData(
    private val profitRepository: ProfitRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 獲取我的排名資訊
     *
     * @param isBullish true代表多方 false代表空方
     * @param period 區間
     * @return 成功:PerformanceMyRankData 失敗:Exception
     */
    suspend fun execute(isBullish: Boolean, period: Period): Result<PerformanceMyRankData> =
        withContext(dispatcherProvider.compute()) {
            // true selects BULL and false selects BEAR for the repository query.
            val guessType = if (isBullish) GuessState.BULL else GuessState.BEAR
            val dashboardResult = profitRepository.getDashboardMember(guessType, period)
            // A dashboard failure short-circuits here: the profile is never requested and the
            // original exception is passed on.
            if (dashboardResult.isSuccess) {
                // Turns a failed profile lookup, or an exception from user() or the DTO, into a
                // failed Result.
                runCatching {
                    val dashboard = dashboardResult.getOrThrow()
                    val user = userRepository.getMyProfile().getOrThrow().user()
                    DTOPerformanceMyRankData(
                        user,
                        dashboard
                    )
                }
            } else {
                // A Result that is not a success always carries an exception, so the non-null
                // assertion holds.
                Result.failure(dashboardResult.exceptionOrNull()!!)
            }
        }
}
