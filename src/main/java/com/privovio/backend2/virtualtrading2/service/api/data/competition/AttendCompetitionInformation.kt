package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 已參加的比賽帳戶資訊
 */
data class AttendCompetitionInformation(
    @SerializedName("accountFunds")
    val accountFunds: String?,
    @SerializedName("accountId")
    val accountId: Long?,
    @SerializedName("accountType")
    val accountType: Int?,
    @SerializedName("accountRank")
    val accountRank: Int?,
    @SerializedName("accountRatio")
    val accountRatio: Float?,
    @SerializedName("defaultFunds")
    val defaultFunds: String?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("groupChannelId")
    val groupChannelId: Long?,
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("isClose")
    val isClose: Boolean?,
    @SerializedName("isRelease")
    val isRelease: Boolean?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("logImg")
    val logImg: String?,
    @SerializedName("managerMemberId")
    val managerMemberId: Long?,
    @SerializedName("maxMemberCount")
    val maxMemberCount: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("registrationStatus")
    val registrationStatus: Int?,
    @SerializedName("remainMemberCount")
    val remainMemberCount: Int?,
    @SerializedName("startTime")
    val startTime: Long?
)
