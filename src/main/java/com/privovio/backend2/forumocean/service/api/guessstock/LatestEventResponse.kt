/*
 * Gson model for the latest event's JSON, holding its times, counts, prize and cost next to nested
 * user info.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a body that lacks a key decodes to null there instead of failing,
 * and callers must check before use.
 */
data class LatestEventResponse(
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("closeTime")
    val closeTime: Long?,
    @SerializedName("settlementTime")
    val settlementTime: Long?,
    @SerializedName("participantCount")
    val participantCount: Int?,
    @SerializedName("totalPrize")
    val totalPrize: Int?,
    @SerializedName("userInfo")
    val userInfo: UserInfoResponse?,
    @SerializedName("participationCost")
    val participationCost: Int?,
    @SerializedName("topVoters")
    val topVoters: List<Int>?
)
