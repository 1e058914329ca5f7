/*
 * Uploads locally stored broker inventories to the remote inventory repository, for all brokers or
 * for one broker id. Invoke reads the local inventory on the compute dispatcher, filters it by
 * upload type, converts each broker inventory into one update request and sends them concurrently.
 * Sell entries mark matching holdings with a sell date, and unmatched entries become zero-amount
 * records. Everything returns a single Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.upload

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryData
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryInfo
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoTradeType
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncSellEntry
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class UploadInventoryUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed local read throws here and becomes the returned failure; if nothing is left
            // after filtering, no upload happens and the result is success.
            val inventoryStocks = inventoryStocksLocalRepository.getInventory()
                .getOrThrow()
                .filter {
                    when (val type = request.uploadType) {
                        Request.UploadType.All -> true
                        is Request.UploadType.Broker -> {
                            // Broker keeps only inventories whose brokerId equals the given id
                            // exactly.
                            it.brokerId == type.brokerId
                        }
                    }
                }

            //非同步上傳
            coroutineScope {
                // Each broker gets its own async request; after awaitAll, getOrThrow rethrows the
                // first failed Result in list order, not completion order.
                inventoryStocks
                    .map { repoBrokerInventory ->
                        async {
                            inventoryStocksRepository.updateInventoryStocks(
                                repoBrokerInventory.toRepoUpdateStockInventoryRequest(request.sellEntries)
                            )
                        }
                    }.awaitAll()
                    .forEach { result ->
                        result.getOrThrow()
                    }
            }
        }
    }


    data class Request(
        val uploadType: UploadType,
        val sellEntries: List<InventorySyncSellEntry> = emptyList(),
    ) {
        sealed class UploadType {
            data object All : UploadType()
            data class Broker(val brokerId: String) : UploadType()
        }
    }

    private fun RepoBrokerInventory.toRepoUpdateStockInventoryRequest(
        sellEntries: List<InventorySyncSellEntry>
    ): RepoUpdateStockInventoryRequest {
        // One timestamp serves every sell date in this request, so all marked records carry the
        // same value.
        val now = System.currentTimeMillis()
        // Keys pair stockId with the converted trade type; duplicate keys keep the last entry, and
        // below only a key's presence matters.
        val sellKeys = sellEntries.associateBy { it.stockId to it.tradeType.toRepoTradeType() }
        // Collects every stock and trade type this broker holds, so sell entries it does not hold
        // can be picked out afterwards.
        val coveredKeys = mutableSetOf<Pair<String, Any>>()

        val updatedInventories = inventories.map { inv ->
            RepoUpdateStockInventoryData(
                stockId = inv.stockId,
                stockInfos = inv.holdings.map { holding ->
                    val key = inv.stockId to holding.tradeType
                    coveredKeys.add(key)
                    // E.g. holding stock A with trade type T plus a sell entry for A and T gives
                    // sellTradeDate now; a holding with no matching entry sends 0.
                    val matched = sellKeys[key]
                    RepoUpdateStockInventoryInfo(
                        tradeType = holding.tradeType,
                        amount = holding.share.toInt(),
                        tradeTotalCost = holding.totalCost,
                        cashDividend = holding.cashDividend,
                        stockDividend = holding.shareDividend,
                        firstBuyDate = holding.firstBuyDateInMillis,
                        sellTradeDate = if (matched != null) now else 0L,
                        sellTradeTotalCost = 0.0,
                        sellAmount = 0
                    )
                }
            )
        }

        // Sell entries not held, e.g. stock B when only A is held, are grouped by stock id into
        // records with zero amount and cost that keep the entry's dividends and first buy date.
        val emptyInventories = sellEntries
            .filterNot { it.stockId to it.tradeType.toRepoTradeType() in coveredKeys }
            .groupBy { it.stockId }
            .map { (stockId, entries) ->
                RepoUpdateStockInventoryData(
                    stockId = stockId,
                    stockInfos = entries.map { entry ->
                        RepoUpdateStockInventoryInfo(
                            tradeType = entry.tradeType.toRepoTradeType(),
                            amount = 0,
                            tradeTotalCost = 0.0,
                            cashDividend = entry.cashDividend,
                            stockDividend = entry.stockDividend,
                            firstBuyDate = entry.firstBuyDateInMillis,
                            sellTradeDate = now,
                            sellTradeTotalCost = 0.0,
                            sellAmount = 0
                        )
                    }
                )
            }

        // Held stocks come first, then the zero-amount records.
        return RepoUpdateStockInventoryRequest(
            brokerId = brokerId,
            subBrokerId = subBrokerId,
            stockInventories = updatedInventories + emptyInventories
        )
    }
}
