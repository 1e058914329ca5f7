/*
 * Declares a contract for a trial mechanism: reading its setting, consuming and querying per-key
 * quota, storing a per-member daily popup time, and writing and observing quota information.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanism

import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismQuota
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismSetting
import kotlinx.coroutines.flow.Flow

/**
 * Only the two quota calls wrap their results in Result, so callers must handle a failure case
 * there. The Flow getter is not suspend: it can be obtained without suspending and collected
 * later.
 */
interface TrialMechanismRepository {

    /**
     * 取得試用功能設定
     */
    suspend fun getTrialMechanismSetting(): RepoTrialMechanismSetting

    /**
     * 消耗試用功能額度
     */
    suspend fun consumeQuota(key: String): Result<Boolean>

    /**
     * 取得試用功能剩餘額度
     */
    suspend fun getRemainQuota(key: String): Result<Int>

    /**
     * 取得今日已顯示每日提醒彈窗時間
     */
    suspend fun getDailyPopupShownTime(memberId: String): Long

    /**
     * 設定今日已顯示每日提醒彈窗時間
     */
    suspend fun setDailyPopupShownTime(memberId: String, timeMillis: Long)

    /**
     * 更新試用功能提醒資訊
     */
    suspend fun updateQuotaInformation(trialMechanismQuota: RepoTrialMechanismQuota)

    /**
     * 接收試用功能提醒資訊
     */
    fun getQuotaInformation(): Flow<RepoTrialMechanismQuota>

}
