/*
 * Gson-mapped state of the latest round: ids, per-side odds, participant counts and bet totals,
 * allowed bet amounts, the caller's own bet and direction, and end and settlement times.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a missing JSON key yields null instead of failing the parse; the
 * odds stay Strings and are not parsed as numbers.
 */
internal data class GetLatestRoundResponseBody(
    @SerializedName("roundId")
    val roundId: String?,
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("bullOdds")
    val bullOdds: String?,
    @SerializedName("bearOdds")
    val bearOdds: String?,
    @SerializedName("bullParticipantCount")
    val bullParticipantCount: Int?,
    @SerializedName("bearParticipantCount")
    val bearParticipantCount: Int?,
    @SerializedName("restrictedBetAmounts")
    val restrictedBetAmounts: List<Int?>?,
    @SerializedName("myBetAmount")
    val myBetAmount: Int?,
    @SerializedName("myPredictionDirection")
    val myPredictionDirection: Direction?,
    @SerializedName("bullBetAmount")
    val bullBetAmount: Int?,
    @SerializedName("bearBetAmount")
    val bearBetAmount: Int?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("settlementTime")
    val settlementTime: Long?,
)
