package com.privovio.backend2.activity.service.api.winstreakactivity.recoverchallenge

import com.google.gson.annotations.SerializedName

/**
 * 贏家王活動復活
 */
data class WinStreakActivityRecoverChallengeRequestBody(
    @SerializedName(value = "pCoinForRecover")
    val pCoinForRecover: Int,
    @SerializedName(value = "interruptionDays")
    val interruptionDays: Int
)
