package com.privovio.publicfeature.datacenter.repository.leaderboard

import com.privovio.publicfeature.datacenter.repository.leaderboard.data.RepoLeaderboard
import kotlinx.coroutines.flow.Flow

/**
 * 排行榜 Repository
 */
interface LeaderboardRepository {

    /**
     * 取得 Leaderboard 資料 flow
     *
     * @param leaderType [LeaderType] 排行榜類型設定
     */
    fun getLeaderboard(leaderType: LeaderType): Flow<List<RepoLeaderboard>>

    /**
     * 取得 Leaderboard 資料
     *
     * @param leaderType [LeaderType] 排行榜類型設定
     */
    suspend fun getTargetLeaderboard(leaderType: LeaderType): Result<List<RepoLeaderboard>>
}
