/*
 * Declares suspending lookups of success-deal data: one for all deals matching a request, one for
 * a single deal by id. Each wraps its response in a Kotlin Result, so callers check success or
 * failure on the returned value.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal

import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data.TwRepoGetTseOtcAllSuccessDealReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data.TwRepoGetTseOtcAllSuccessDealRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data.TwRepoGetTseOtcSuccessDealByIdReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data.TwRepoGetTseOtcSuccessDealByIdRes

interface TwSuccessDealRepository {
    /**
     * Being a suspend function, it can only be called from a coroutine or from another suspend
     * function.
     */
    suspend fun getTseOtcAllSuccessDeal(request: TwRepoGetTseOtcAllSuccessDealReq): Result<TwRepoGetTseOtcAllSuccessDealRes>
    suspend fun getTseOtcSuccessDealById(request: TwRepoGetTseOtcSuccessDealByIdReq): Result<TwRepoGetTseOtcSuccessDealByIdRes>
}
