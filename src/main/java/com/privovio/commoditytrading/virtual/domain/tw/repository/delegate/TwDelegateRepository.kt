/*
 * Declares the repository contract for TseOtc delegates: listing today's entries, listing
 * historical entries, fetching one by id, deleting and creating. Each operation is a suspend
 * function that takes its own request type and returns kotlin.Result, so it must be called from a
 * coroutine. Callers check success or failure on the returned value.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate

import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data.TwRepoCreateTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data.TwRepoCreateTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data.TwRepoDeleteTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data.TwRepoDeleteTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data.TwRepoGetTseOtcDelegateByIdReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data.TwRepoGetTseOtcDelegateByIdRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data.TwRepoGetTseOtcHistoryAllDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data.TwRepoGetTseOtcHistoryAllDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data.TwRepoGetTseOtcTodayAllDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data.TwRepoGetTseOtcTodayAllDelegateRes

import kotlin.Result

interface TwDelegateRepository {
    /**
     * Today's and historical listings use separate request and response types, so each can carry
     * its own filter fields.
     */
    suspend fun getTseOtcTodayAllDelegate(request: TwRepoGetTseOtcTodayAllDelegateReq): Result<TwRepoGetTseOtcTodayAllDelegateRes>

    suspend fun getTseOtcHistoryAllDelegate(request: TwRepoGetTseOtcHistoryAllDelegateReq): Result<TwRepoGetTseOtcHistoryAllDelegateRes>

    /**
     * Looks up a single delegate from the identifier in the request; how a missing id is reported
     * is left to the implementation.
     */
    suspend fun getTseOtcDelegateById(request: TwRepoGetTseOtcDelegateByIdReq): Result<TwRepoGetTseOtcDelegateByIdRes>

    /**
     * Delete and create return response objects inside Result, so callers can read details of the
     * outcome as well as success.
     */
    suspend fun deleteTseOtcDelegate(request: TwRepoDeleteTseOtcDelegateReq): Result<TwRepoDeleteTseOtcDelegateRes>

    suspend fun createTseOtcDelegate(request: TwRepoCreateTseOtcDelegateReq): Result<TwRepoCreateTseOtcDelegateRes>
}
