package com.privovio.publicfeature.datacenter.repository.winstreakchallenge

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakAnswerAndRewardRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakAnswerAndRewardRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestionRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestionRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakrecovery.RepoWinStreakRecoveryRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRes
import kotlinx.coroutines.flow.Flow

/**
 * 連贏挑戰活動資料存取器
 */
interface WinStreakChallengeRepository {
    /**
     * 是否今日有挑戰
     */
    val isChallengeTodayFlow: Flow<Boolean>

    /**
     * 取得【連贏挑戰】活動狀態
     */
    suspend fun getWinStreakActivityStatus(request: RepoWinStreakStatusRequest): Result<RepoWinStreakStatusRes>

    /**
     * 取得【連贏挑戰】活動說明及獎勵說明
     */
    suspend fun getWinStreakActivityInfoAndPrizeInfo(request: RepoWinStreakInfoRequest): Result<RepoWinStreakInfoRes>

    /**
     * 取得【連贏挑戰】活動題目與選項
     */
    suspend fun getWinStreakActivityQuestion(request: RepoWinStreakQuestionRequest): Result<RepoWinStreakQuestionRes>

    /**
     * 發送【連贏挑戰】答案並取得答題獎勵
     */
    suspend fun submitWinStreakActivityAnswerAndGetReward(request: RepoWinStreakAnswerAndRewardRequest): Result<RepoWinStreakAnswerAndRewardRes>

    /**
     * 查詢【連贏挑戰】參與歷程與獎勵發放歷程
     */
    suspend fun getWinStreakActivityHistoryPrizeList(request: RepoWinStreakHistoryRequest): Result<RepoWinStreakHistoryRes>

    /**
     * 復活挑戰
     */
    suspend fun recoverWinStreakActivityChallenge(request: RepoWinStreakRecoveryRequest): Result<Unit>

    /**
     * update today is create new challenge
     *
     * @param isChallengeToday True mean today is create new challenge. otherwise, not.
     */
    fun updateIsChallengeToday(isChallengeToday: Boolean)
}
