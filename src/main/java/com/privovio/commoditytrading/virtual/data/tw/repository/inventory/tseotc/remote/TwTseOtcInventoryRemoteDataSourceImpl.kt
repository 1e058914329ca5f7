/*
 * Fetches an account's inventory by sending a query string to VirtualTrading2Web and turning each
 * returned row into the domain response type. The work runs on the provider's compute dispatcher.
 * Any failure, such as a transport error or an unknown enum name, comes back as a failed Result
 * instead of being thrown. Numeric fields arrive as strings and are parsed into BigDecimal.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced through the
 * constructor.
 */
internal class TwTseOtcInventoryRemoteDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): TwTseOtcInventoryRemoteDataSource{

    override suspend fun getAllInventory(request: TwGetTseOtcAllInventoryReq): Result<TwGetTseOtcAllInventoryRes> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns exceptions from getOrThrow, valueOf or the mapping into
            // Result.failure, so callers only need to check the returned Result.
            runCatching {
                // accountId is inserted directly into the query text. getOrThrow rethrows the web
                // call's own failure so that runCatching captures it.
                virtualTradingWeb.getTseOtcAllInventory(query = "{ tseOtcPosition(accountId: ${request.accountId}) { account bs canOrdQty commKey commName cost createTime dealAvgPr incomeLoss incomeLossWithoutPreFee inventoryQty nowPr ratio shortSellingFee showCost taxCost todayInventoryQty tradeType } }").getOrThrow().let {
                    // A null content or a null inventoryList produces an empty list, not a
                    // failure. Numbers that cannot be parsed become null: "12.5" gives 12.5, but
                    // "abc" gives null. A type name with no matching constant makes valueOf throw,
                    // which fails the whole call.
                    TwGetTseOtcAllInventoryRes(inventoryList = it.content?.inventoryList?.map { inventory ->
                        TwGetTseOtcAllInventoryRes.Inventory(accountId = inventory.accountId, buySellType = inventory.buySellType?.let { type -> TwGetTseOtcAllInventoryRes.BuySellType.valueOf(type) }, canDelegateVolume = inventory.canDelegateVolume?.toBigDecimalOrNull(),
                                                             commodityId = inventory.commodityId, commodityName = inventory.commodityName, cost = inventory.cost?.toBigDecimalOrNull(), createTime = inventory.createTime, successDealAveragePrice = inventory.successDealAveragePrice?.toBigDecimalOrNull(),
                                                             gainLoss = inventory.gainLoss?.toBigDecimalOrNull(), gainLossWithoutFee = inventory.gainLossWithoutFee?.toBigDecimalOrNull(), inventoryVolume = inventory.inventoryVolume?.toBigDecimalOrNull(),
                                                             nowPrice = inventory.nowPrice?.toBigDecimalOrNull(), ror = inventory.ror?.toBigDecimalOrNull(), shortSaleFee = inventory.shortSaleFee?.toBigDecimalOrNull(), totalDownPayment = inventory.totalDownPayment?.toBigDecimalOrNull(),
                                                             transactionTax = inventory.transactionTax?.toBigDecimalOrNull(), todaySuccessDealInventoryVolume = inventory.todaySuccessDealInventoryVolume?.toBigDecimalOrNull(), transactionType = inventory.transactionType?.let { type -> TwGetTseOtcAllInventoryRes.TransactionType.valueOf(type) })
                    } ?: emptyList())
                }
            }
        }
    }
}
