/*
 * Declares the suspending contract for fetching a profit-and-loss list, reporting success or
 * failure as a Result rather than by throwing.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote

import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListReq
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListRes

interface TwTseOtcProfitAndLossListRemoteDataSource {

    /**
     * Implementations are expected to wrap errors in the returned Result.
     */
    suspend fun getProfitAndLossList(
        request: TwGetProfitAndLossListReq
    ): Result<TwGetProfitAndLossListRes>

}
