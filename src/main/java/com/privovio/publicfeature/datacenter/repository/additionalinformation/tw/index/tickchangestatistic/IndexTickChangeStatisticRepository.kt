/*
 * Declares the contract for reading index advance/decline count statistics, returned as a Flow
 * that emits lists of per-cluster counts.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.data.RepoTickChangeStatistic
import kotlinx.coroutines.flow.Flow

interface IndexTickChangeStatisticRepository {

    /**
     * 取得大盤漲跌家數統計資料
     */
    fun getStatistics(): Flow<List<RepoTickChangeStatistic>>
}
