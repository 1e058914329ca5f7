/*
 * Declares the remote operations for TseOtc delegates: listing today's delegates, listing
 * historical ones, looking one up by serial number, creating one and deleting one. Each operation
 * takes its own request type and returns its own response type wrapped in Kotlin's Result, so
 * callers read success or failure from the Result instead of a shared response wrapper. The
 * interface sets no shared state and no order in which calls must be made.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote

import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data.TwCreateTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data.TwCreateTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data.TwDeleteTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data.TwDeleteTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateRes

/**
 * Every function is a suspend function, so it can only be called from a coroutine or another
 * suspend function. The create response's delegateId is nullable, so callers must handle a
 * successful Result that still carries no id.
 */
interface TwTseOtcDelegateRemoteDataSource {

    /**
     * 取得當日總委託狀態
     * @param request 取得當日總委託狀態的請求
     */
    suspend fun getTodayAllDelegate(
        request: TwGetTseOtcTodayAllDelegateReq
    ): Result<TwGetTseOtcTodayAllDelegateRes>

    /**
     * 取得歷史總委託狀態
     * @param request 取得歷史總委託狀態的請求
     */
    suspend fun getHistoryAllDelegate(
        request: TwGetTseOtcHistoryAllDelegateReq
    ): Result<TwGetTseOtcHistoryAllDelegateRes>

    /**
     * 用流水號查詢委託狀態
     * @param request 用流水號查詢委託狀態的請求
     */
    suspend fun getDelegateById(
        request: TwGetTseOtcDelegateByIdReq
    ): Result<TwGetTseOtcDelegateByIdRes>

    /**
     * 新增委託
     * @param request 新增委託
     */
    suspend fun createDelegate(
        request: TwCreateTseOtcDelegateReq
    ): Result<TwCreateTseOtcDelegateRes>

    /**
     * 刪除委託
     * @param request 刪除委託
     */
    suspend fun deleteDelegate(
        request: TwDeleteTseOtcDelegateReq
    ): Result<TwDeleteTseOtcDelegateRes>
}
