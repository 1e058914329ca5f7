package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.data

/**
 * 贏戰報名狀態
 */
sealed class WinStreakChallengeEnterStatus {
    /** 已報名 */
    object Entered : WinStreakChallengeEnterStatus()

    /** 未報名 */
    object NotEntered : WinStreakChallengeEnterStatus()
}
