/*
 * Callable contract that turns a leaderboard type into a Result of display-ready leaderboard
 * items.
 */
package com.privovio.publicfeature.leaderboard.usecase

import com.privovio.publicfeature.leaderboard.LeaderType

interface LeaderboardTargetUseCase {
    /**
     * 取得龍虎榜清單
     */
    suspend operator fun invoke(
        leaderType: LeaderType
    ): Result<List<LeaderboardItem>>
}
