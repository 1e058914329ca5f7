/*
 * Fetches every TseOtc inventory record for one account from the remote source and converts each
 * into the domain repository's record type. getTseOtcAllInventory builds the remote request,
 * unwraps the remote Result, and copies each item field by field. The two extension functions
 * translate the nullable enum fields between layers. Any failure reaches the caller as a failed
 * Result instead of being thrown.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.inventory

import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.TwTseOtcInventoryRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * [TwInventoryRepository]的實作，
 * 可以透過此實作對接遠端來源[TwTseOtcInventoryRemoteDataSource]。
 *
 * @param remoteDataSource 遠端來源，可透過此來源抓取資料
 * @param dispatcherProvider 執行緒的調度器
 */
internal class TwInventoryRepositoryImpl(
    private val remoteDataSource: TwTseOtcInventoryRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwInventoryRepository {

    override suspend fun getTseOtcAllInventory(
        request: TwRepoGetTseOtcAllInventoryReq
    ): Result<TwRepoGetTseOtcAllInventoryRes> {
        // The whole fetch and mapping runs on dispatcherProvider.compute(), so callers may invoke
        // this from any dispatcher; tests can supply their own provider in place of
        // DefaultDispatcherProvider.
        return withContext(dispatcherProvider.compute()) {
            // Anything thrown while building the request, calling the remote source or mapping
            // becomes Result.failure.
            runCatching {
                // Only accountId is carried over into the remote request.
                val req = TwGetTseOtcAllInventoryReq(accountId = request.accountId)
                // getOrThrow rethrows the remote failure's exception, which runCatching then wraps
                // again, so the caller receives that same exception inside its failed Result.
                val inventory = remoteDataSource.getAllInventory(req).getOrThrow()
                // map keeps the remote order and item count, so an empty remote list yields an
                // empty inventoryList.
                val data = inventory.inventoryList.map {
                    // The two enum fields use ?. so a null remote value stays null; all other
                    // fields are copied unchanged.
                    TwRepoGetTseOtcAllInventoryRes.Inventory(
                        accountId = it.accountId,
                        buySellType = it.buySellType?.mapToResGetTseOtcAllInventoryBuySellType(),
                        canDelegateVolume = it.canDelegateVolume,
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        cost = it.cost,
                        createTime = it.createTime,
                        successDealAveragePrice = it.successDealAveragePrice,
                        gainLoss = it.gainLoss,
                        gainLossWithoutFee = it.gainLossWithoutFee,
                        inventoryVolume = it.inventoryVolume,
                        nowPrice = it.nowPrice,
                        ror = it.ror,
                        shortSaleFee = it.shortSaleFee,
                        totalDownPayment = it.totalDownPayment,
                        transactionTax = it.transactionTax,
                        todaySuccessDealInventoryVolume = it.todaySuccessDealInventoryVolume,
                        transactionType = it.transactionType?.mapToResGetTseOtcAllInventoryTransactionType()
                    )
                }
                TwRepoGetTseOtcAllInventoryRes(
                    inventoryList = data
                )
            }
        }
    }
}

/**
 * 將[TwGetTseOtcAllInventoryRes.BuySellType]轉換成[TwRepoGetTseOtcAllInventoryRes.BuySellType]
 */
internal fun TwGetTseOtcAllInventoryRes.BuySellType.mapToResGetTseOtcAllInventoryBuySellType(): TwRepoGetTseOtcAllInventoryRes.BuySellType {
    // This when is an expression with no else branch, so it compiles only while every remote
    // constant has a matching domain constant.
    return when (this) {
        TwGetTseOtcAllInventoryRes.BuySellType.Buy -> TwRepoGetTseOtcAllInventoryRes.BuySellType.Buy
        TwGetTseOtcAllInventoryRes.BuySellType.Sell -> TwRepoGetTseOtcAllInventoryRes.BuySellType.Sell
    }
}

/**
 * 將[TwGetTseOtcAllInventoryRes.TransactionType]轉換成[TwRepoGetTseOtcAllInventoryRes.TransactionType]
 */
internal fun TwGetTseOtcAllInventoryRes.TransactionType.mapToResGetTseOtcAllInventoryTransactionType(): TwRepoGetTseOtcAllInventoryRes.TransactionType {
    // Each remote constant maps to the domain constant of the same name: Money, MarginPurchase and
    // ShortSale.
    return when (this) {
        TwGetTseOtcAllInventoryRes.TransactionType.Money -> TwRepoGetTseOtcAllInventoryRes.TransactionType.Money
        TwGetTseOtcAllInventoryRes.TransactionType.MarginPurchase -> TwRepoGetTseOtcAllInventoryRes.TransactionType.MarginPurchase
        TwGetTseOtcAllInventoryRes.TransactionType.ShortSale -> TwRepoGetTseOtcAllInventoryRes.TransactionType.ShortSale
    }
}
