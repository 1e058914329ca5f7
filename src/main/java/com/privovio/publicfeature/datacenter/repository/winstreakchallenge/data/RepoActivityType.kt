package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data

/**
 * 活動類型
 *
 * @property code 代號
 */
enum class RepoActivityType(val code: Int) {
    /**
     * Code -1 sits outside the 1 to 5 range used by the named activity types.
     */
    NONE(-1),

    /**
     * 固定天領取
     */
    FIXED_DAY_REWARD(1),

    /**
     * 連續登入領獎
     */
    CONTINUOUS_LOGIN_REWARD(2),

    /**
     * 累計登入獎勵
     */
    ACCUMULATE_LOGIN_REWARD(3),

    /**
     * 指定天領取
     */
    APPOINTED_DAY_REWARD(4),

    /**
     * 連贏挑戰
     */
    WIN_STREAK_CHALLENGE(5)
}
