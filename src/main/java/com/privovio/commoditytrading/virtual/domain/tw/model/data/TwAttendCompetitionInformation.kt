package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * @param accountFunds 用戶帳戶的總資產
 * @param accountId 用戶的虛擬帳號ID
 * @param accountRank 用戶帳戶目前在比賽中的排名
 * @param accountRatio 用戶帳戶的資產報酬率
 * @param defaultFunds 初始金額
 * @param endTime 比賽結束時間
 * @param groupChannelId 所屬社群聊天室Id
 * @param groupId 所屬社團Id
 * @param isClose 該比賽是否已關閉
 * @param isRelease 是否已發布
 * @param link 比賽連結
 * @param logImg 比賽Logo圖片
 * @param managerMemberId 管理者的memberId
 * @param maxMemberCount 最大參賽人數
 * @param name 比賽名稱
 * @param registrationStatus [TwCompetitionRegistrationStatus]
 * @param remainMemberCount 剩餘可參賽人數
 * @param startTime 比賽開始時間
 */
data class TwAttendCompetitionInformation(
    val accountFunds: BigDecimal?,
    val accountId: Long?,
    val accountRank: Int?,
    val accountRatio: Float?,
    val defaultFunds: BigDecimal?,
    val endTime: Long?,
    val groupChannelId: Long?,
    val groupId: Long?,
    val isClose: Boolean?,
    val isRelease: Boolean?,
    val link: String?,
    val logImg: String?,
    val managerMemberId: Long?,
    val maxMemberCount: Int?,
    val name: String?,
    val registrationStatus: TwCompetitionRegistrationStatus?,
    val remainMemberCount: Int?,
    val startTime: Long?
)
