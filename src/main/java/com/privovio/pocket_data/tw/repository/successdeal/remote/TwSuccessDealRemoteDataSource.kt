/*
 * Declares the contract for querying today's Taiwan-stock deal reports from a remote source,
 * returning the outcome wrapped in a Result rather than throwing.
 */
package com.privovio.pocket_data.tw.repository.successdeal.remote

import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealReq
import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealRes

interface TwSuccessDealRemoteDataSource {

    /**
     * 台股當日成交回報查詢
     */
    suspend fun getTodaySuccessDeal(request: TwGetTodaySuccessDealReq): Result<TwGetTodaySuccessDealRes>
}
