/*
 * Represents which hint the win-streak challenge bubble shows as a closed set of four cases, so a
 * when over it can cover every case without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.data

sealed class WinStreakChallengeBubbleHintStatus {
    /**
     * 無顯示狀態
     */
    data object None : WinStreakChallengeBubbleHintStatus()

    /**
     * 顯示新功能文字
     */
    data object NewFeature : WinStreakChallengeBubbleHintStatus()

    /**
     * 顯示活動文字
     */
    data class NewActivity(val activityId: Int) : WinStreakChallengeBubbleHintStatus()

    /**
     * 顯示每日內容
     */
    data class Daily(val winStreakDays: Int, val getNextPrizeDays: Int) :
        WinStreakChallengeBubbleHintStatus()
}
