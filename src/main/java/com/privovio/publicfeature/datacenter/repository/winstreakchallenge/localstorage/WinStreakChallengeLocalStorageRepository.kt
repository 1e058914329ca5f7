/*
 * Declares suspend read and update pairs for locally stored win-streak state: enter status, latest
 * activity time, daily bubble hint status, the last activity id given a new-activity bubble, and
 * the last daily bubble time. Each getter has a matching update that takes the same type it
 * returns. Every method wraps its outcome in Result, so a failure arrives as a value for the
 * caller to inspect.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakBubbleHintStatus
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakChallengeEnterStatus

interface WinStreakChallengeLocalStorageRepository {

    /**
     * 獲取進入連勝挑戰狀態本地儲存紀錄
     */
    suspend fun getWinStreakChallengeEnterStatus(): Result<RepoWinStreakChallengeEnterStatus>

    /**
     * 更新進入連勝挑戰狀態本地儲存紀錄
     */
    suspend fun updateWinStreakChallengeEnterStatus(status: RepoWinStreakChallengeEnterStatus): Result<Unit>

    /**
     * 取得最近一次連勝活動時間
     */
    suspend fun getLatestWinStreakActivityTime(): Result<Long>

    /**
     * 更新最近一次連勝活動時間
     */
    suspend fun updateLatestWinStreakActivityTime(time: Long): Result<Unit>

    /**
     * 取得連勝挑戰每日提醒氣泡圖示是否顯示
     */
    suspend fun getWinStreakChallengeBubbleHintStatus(): Result<RepoWinStreakBubbleHintStatus>

    /**
     * 更新連勝挑戰每日提醒氣泡圖示顯示狀態
     */
    suspend fun updateWinStreakChallengeBubbleHintStatus(status: RepoWinStreakBubbleHintStatus): Result<Unit>

    /**
     * 取得最近一次顯示連勝活動新活動氣泡圖示的活動id
     */
    suspend fun getLatestShowWinStreakChallengeNewActivityBubbleHintActivityId(): Result<Int>

    /**
     * 更新顯示連勝活動新活動氣泡圖示的活動id
     */
    suspend fun updateLatestShowWinStreakChallengeNewActivityBubbleHintActivityId(activityId: Int): Result<Unit>

    /**
     * 取得最近一次顯示連勝活動每日提醒氣泡圖示的時間
     */
    suspend fun getLatestShowWinStreakChallengeDailyBubbleHintTime(): Result<Long>

    /**
     * 更新顯示連勝活動每日提醒氣泡圖示的時間
     */
    suspend fun updateLatestShowWinStreakChallengeDailyBubbleHintTime(timeInMillis: Long): Result<Unit>
}
