/*
 * Defines the remote contract for fetching TSE/OTC successful deals, either the full list or one
 * deal by ID. Each method is a suspend function that takes its own request type and returns its
 * response wrapped in Kotlin's Result, so callers get success or failure as a value.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote

import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealRes
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdRes

import kotlin.Result

/**
 * Internal visibility keeps this contract usable only inside its module. Both methods suspend, so
 * they must be called from a coroutine or another suspend function.
 */
internal interface TwTseOtcSuccessDealRemoteDataSource {

    /**
     * 獲取所有成功交易的商品.
     *
     * @param request 請求.
     * @return Result<[TwGetTseOtcAllSuccessDealRes]> 回應.
     */
    suspend fun getAllSuccessDeal(
        request: TwGetTseOtcAllSuccessDealReq
    ): Result<TwGetTseOtcAllSuccessDealRes>

    /**
     * 獲取ID對應的成功交易的商品.
     *
     * @param request 請求.
     * @return Result<[TwGetTseOtcSuccessDealByIdRes]> 回應.
     */
    suspend fun getSuccessDealById(
        request: TwGetTseOtcSuccessDealByIdReq
    ): Result<TwGetTseOtcSuccessDealByIdRes>
}
