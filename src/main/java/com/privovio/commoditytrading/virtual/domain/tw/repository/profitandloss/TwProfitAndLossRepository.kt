/*
 * Declares a suspending call that takes a profit-and-loss list request and returns a Result
 * holding either the response or a failure.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss

import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data.TwRepoGetProfitAndLossListReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data.TwRepoGetProfitAndLossListRes

/**
 * Callers must invoke it from a coroutine and check the Result for success or failure.
 */
interface TwProfitAndLossRepository {

    /**
     * 取得損益資料
     */
    suspend fun getProfitAndLoss(request: TwRepoGetProfitAndLossListReq): Result<TwRepoGetProfitAndLossListRes>
}
