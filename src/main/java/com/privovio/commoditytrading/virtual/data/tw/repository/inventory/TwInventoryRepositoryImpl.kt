package com.privovio.commoditytrading.virtual.data.tw.repository.inventory

import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.TwTseOtcInventoryRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryReq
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
        // Fetching and mapping run on the compute dispatcher, so callers need not switch threads
        // themselves.
        return withContext(dispatcherProvider.compute()) {
            // Exceptions from building the request, the remote call or the mapping all come back
            // as a failed Result instead of being thrown to the caller.
            runCatching {
                val req = TwGetTseOtcAllInventoryReq(accountId = request.accountId)
                // getOrThrow rethrows the remote failure so that runCatching returns it as this
                // method's failure, keeping the original exception.
                val inventory = remoteDataSource.getAllInventory(req).getOrThrow()
                // An empty remote list still succeeds with empty data. A null buySellType or
                // transactionType stays null, and every other field is copied unchanged.
                val data = inventory.inventoryList.map {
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
