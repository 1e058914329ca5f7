/*
 * Supplies ranked stocks for a leaderboard type, either as an ongoing Flow or as one suspend call
 * that returns a Result.
 */
package com.privovio.publicfeature.leaderboard.repository

import com.privovio.publicfeature.leaderboard.LeaderType
import kotlinx.coroutines.flow.Flow

interface LeaderboardRepository {
    fun getLeaderboard(leaderType: LeaderType): Flow<List<StockRanking>>
    suspend fun getTargetLeaderboard(leaderType: LeaderType): Result<List<StockRanking>>
}
