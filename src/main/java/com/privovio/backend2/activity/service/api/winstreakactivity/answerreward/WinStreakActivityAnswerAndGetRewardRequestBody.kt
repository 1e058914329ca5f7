/*
 * Gson request body for a win-streak answer; Kotlin names differ from JSON keys memberAnswerId and
 * day.
 */
package com.privovio.backend2.activity.service.api.winstreakactivity.answerreward

import com.google.gson.annotations.SerializedName

data class WinStreakActivityAnswerAndGetRewardRequestBody(
    @SerializedName(value = "memberAnswerId")
    val answerId: Int,
    @SerializedName(value = "day")
    val activityDay: Int
)
