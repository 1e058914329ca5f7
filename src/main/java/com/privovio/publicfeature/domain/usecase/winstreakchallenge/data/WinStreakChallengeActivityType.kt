package com.privovio.publicfeature.domain.usecase.winstreakchallenge.data

/**
 * 活動類型
 */
enum class WinStreakChallengeActivityType {

    /**
     * 活動類型與型態未知
     */
    NONE,

    /**
     * 固定日期
     */
    FIXED_DAY_REWARD,

    /**
     * 連續登入
     */
    CONTINUOUS_LOGIN_REWARD,

    /**
     * 累積登入
     */
    ACCUMULATE_LOGIN_REWARD,

    /**
     * 指定日期
     */
    APPOINTED_DAY_REWARD,

    /**
     * 贏家闖關
     */
    WIN_STREAK_CHALLENGE,
}
