package com.privovio.publicfeature.datacenter.repository.fundid.fundid190

import kotlin.Result

/**
 * 淨值
 */
interface FundId190Repository {
    /**
     * 取得資料
     */
    suspend fun getData(param: Int): Result<List<String>>
}
