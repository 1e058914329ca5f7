/*
 * Declares the source of deal reports as two queries, one for history and one for today, each
 * taking its own request type and returning a Result.
 */
package com.privovio.pocket_domain.sb.repository.successdeal

import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealRes
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealRes

/**
 * Both calls suspend and wrap their outcome in Result, so callers must run them from a coroutine
 * and check the Result for failure.
 */
interface SbSuccessDealRepository {

    /**
     * 歷史成交回報
     */
    suspend fun getHistorySuccessDeal(
        request: SbRepoGetHistorySuccessDealReq
    ): Result<SbRepoGetHistorySuccessDealRes>

    /**
     * 當日成交回報
     */
    suspend fun getTodaySuccessDeal(
        request: SbRepoGetTodaySuccessDealReq
    ): Result<SbRepoGetTodaySuccessDealRes>

}
