package com.privovio.backend2.activity.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * 活動類別
 *
 */
enum class ActivityType {
    /**
     * 依照固定日期
     */
    @SerializedName(value = "1")
    FIXED_DAY_REWARD,

    /**
     * 連續登入
     */
    @SerializedName("2")
    CONTINUOUS_LOGIN_REWARD,

    /**
     * 累計登入
     */
    @SerializedName("3")
    ACCUMULATE_LOGIN_REWARD,

    /**
     * 只有領取活動,未設定連線日
     */
    @SerializedName("4")
    APPOINTED_DAY_REWARD,

    /**
     * 贏家連勝賽
     */
    @SerializedName("5")
    WIN_STREAK_CHALLENGE
}
