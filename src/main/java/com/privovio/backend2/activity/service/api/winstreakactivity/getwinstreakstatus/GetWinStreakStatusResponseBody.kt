/*
 * Holds win streak status decoded by Gson, mapping JSON keys like continueDays onto differently
 * named Kotlin properties.
 */
package com.privovio.backend2.activity.service.api.winstreakactivity.getwinstreakstatus

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves null.
 */
data class GetWinStreakStatusResponseBody(
    @SerializedName("isChallangeToday")
    val isChallengeToday: Boolean?,
    @SerializedName("continueDays")
    val winStreakDays: Int?,
    @SerializedName("recoverPCoin")
    val pCoinForRecoverWinStreak: Int?,
    @SerializedName("interruptionDays")
    val interruptionDays: Int?
)
