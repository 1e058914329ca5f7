package com.privovio.publicfeature.datacenter.repository.minutek

import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRequest
import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRes
import kotlin.Result

/**
 * 取得分時k線資料 (CoroutineBased)
 */
interface GetMinuteKHistoryDataRepository {
    /**
     * 取得資料
     */
    suspend fun getData(param: RepoMinuteKRequest): Result<RepoMinuteKRes>
}
