package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import java.math.BigDecimal

/**
 * 台股參與中比賽重點資訊
 *
 */
data class DataTwAttendCompetitionInformation(
    /**
     * 比賽擁有的資金
     */
    val accountFunds: BigDecimal?,
    /**
     * 帳號id
     */
    val accountId: Long?,
    /**
     * 帳號type
     */
    val accountType: DataTwAccountType?,
    /**
     * 帳號排名
     */
    val accountRank: Int?,
    /**
     * 帳號報酬
     */
    val accountRatio: Float?,
    /**
     * 比賽基金
     */
    val defaultFunds: BigDecimal?,
    /**
     * 比賽結束時間
     */
    val endTime: Long?,
    /**
     * 比賽聊天熱話的GID
     */
    val groupChannelId: Long?,
    /**
     * 比賽資訊的GID
     */
    val groupId: Long?,
    /**
     * 是否關閉
     */
    val isClose: Boolean?,
    /**
     * 是否發版過
     */
    val isRelease: Boolean?,
    /**
     * 比賽連接連結
     */
    val link: String?,
    /**
     * 比賽logo
     */
    val logImg: String?,
    /**
     * 比賽創建者Id
     */
    val managerMemberId: Long?,
    /**
     * 報名上限人數
     */
    val maxMemberCount: Int?,
    /**
     * 比賽名稱
     */
    val name: String?,
    /**
     * 報名狀況
     */
    val registrationStatus: DataTwCompetitionRegistrationStatus?,
    /**
     * 剩餘幾位可報名
     */
    val remainMemberCount: Int?,
    /**
     * 比賽開始時間
     */
    val startTime: Long?
)
