/*
 * Declares a suspending query for today's completed deals that takes a request object and returns
 * the response or a failure wrapped in Kotlin's Result.
 */
package com.privovio.pocket_domain.tw.repository.successdeal

import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealRes

interface TwSuccessDealRepository {

    /**
     * 查詢當日成交單
     *
     * @param request [TwRepoGetTodaySuccessDealReq]
     */
    suspend fun getTodaySuccessDeal(request: TwRepoGetTodaySuccessDealReq): Result<TwRepoGetTodaySuccessDealRes>
}
