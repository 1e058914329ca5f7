package com.privovio.publicfeature.datacenter.repository.historyfutures

import com.privovio.publicfeature.datacenter.repository.historyfutures.data.GetHistoryFuturesKRequest
import com.privovio.publicfeature.datacenter.repository.historyfutures.data.RepoHistoryFuturesKRes

/**
 * 取得指數期貨歷史資料
 */
interface GetHistoryFuturesKDataRepository {
    /**
     * 取得指數期貨歷史資料
     *
     * @return result success或failure
     */
    suspend fun getData(param: GetHistoryFuturesKRequest): Result<List<RepoHistoryFuturesKRes>>
}
