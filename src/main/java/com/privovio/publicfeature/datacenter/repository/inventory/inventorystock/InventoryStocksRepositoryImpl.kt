/*
 * Adapts a remote broker stock-data service into repository results for one fixed country. Each
 * public suspend method switches to the IO dispatcher and wraps its remote call in runCatching, so
 * any exception becomes a failed Result instead of reaching the caller. For reads, private
 * converter extensions turn API models into repository models inside that same runCatching, so a
 * throw during mapping also yields a failure. Records missing a required identifier are dropped;
 * other missing fields fall back to zero, empty or false.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.BrokerStockDataResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.StockData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.StockInfo
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus.UpdateSerialNumberStatusRequest
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryRequest
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryResponse
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.toBrokerData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is a constructor parameter with a default, so callers can substitute the
 * dispatcher on which the remote calls run.
 */
internal class InventoryStocksRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryStocksRepository {

    override suspend fun getInventoryStocks(): Result<List<RepoBrokerInventory>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val response = brokerDataTransmissionWeb.getBrokerStockData(country)
                // Entries without a brokerId convert to null and are skipped, so three responses
                // with one lacking brokerId yield a list of two.
                response.mapNotNull { it.convertToRepoBrokerInventory() }
            }
        }

    override suspend fun updateInventoryStocks(
        request: RepoUpdateStockInventoryRequest
    ): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val brokerData = request.toBrokerData()
                // Whatever the put call returns is discarded because the function's type is
                // Result<Unit>; only success or a thrown exception reaches the caller.
                brokerDataTransmissionWeb.putBrokerStockData(country, brokerData)
            }
        }

    override suspend fun updateInventoryStocksWithResult(
        request: RepoUpdateStockInventoryRequest
    ): Result<List<RepoUpdateStockInventoryResponse>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val brokerData = request.toBrokerData()
                brokerDataTransmissionWeb
                    .putBrokerStockDataWithResult(country, brokerData)
                    .mapNotNull { it.toRepoUpdateStockInventoryResponse() }
            }
        }

    override suspend fun deleteInventoryStocks(brokerIds: List<String>): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The broker id list goes to the service unchanged, with the fixed country added;
                // an empty list is not short-circuited.
                brokerDataTransmissionWeb.deleteBrokerStockData(country, brokerIds)
            }
        }

    override suspend fun updateSerialNumberStatus(
        brokerIds: List<String>,
        isOpen: Boolean
    ): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The country comes from the companion constant, so callers only supply broker ids
                // and the open flag.
                val request = UpdateSerialNumberStatusRequest(
                    country = country,
                    brokerIds = brokerIds,
                    isOpen = isOpen
                )
                brokerDataTransmissionWeb.updateSerialNumberStatus(request)
            }
        }

    /**
     * Convert API model [BrokerStockDataResponse] to [RepoBrokerInventory].
     */
    private fun BrokerStockDataResponse.convertToRepoBrokerInventory(): RepoBrokerInventory? {
        // The early return on a missing brokerId exits the whole function, so no object is built.
        // The timestamp arrives in seconds and is scaled: 1_000 becomes 1_000_000 ms, and a
        // missing value becomes 0. isOpen is false only for 0; null or any other number counts as
        // open.
        return RepoBrokerInventory(
            brokerId = brokerId ?: return null,
            brokerName = brokerShortName.orEmpty(),
            subBrokerId = subBrokerId.orEmpty(),
            updateTimeInMillis = TimeUnit.SECONDS.toMillis(updateTimeOfUnixTimeSeconds ?: 0),
            isOpen = isOpen == null || isOpen != 0,
            inventories = inStockData
                ?.mapNotNull { it.convertToRepoStockInventory() }
                .orEmpty()
        )
    }

    /**
     * Convert the [PutBrokerStockDataResponseBody] data to [RepoUpdateStockInventoryResponse].
     */
    private fun PutBrokerStockDataResponseBody.toRepoUpdateStockInventoryResponse(): RepoUpdateStockInventoryResponse? {
        // dealNo and stockId are required and return null when absent. The bs field goes through
        // enum valueOf, so a value naming no RepoTransactionType constant, including the empty
        // string used for null, throws and fails the enclosing Result. tradeType arrives as a
        // string code from "0" to "3"; anything else, null included, maps to Unknown. Dates are
        // used as millis without conversion.
        return RepoUpdateStockInventoryResponse(
            dealNo = this.dealNo ?: return null,
            stockId = this.stockId ?: return null,
            tradeDateInMillis = this.tradeDateInMillis ?: 0L,
            transactionType = RepoTransactionType.valueOf(this.bs.orEmpty()),
            tradeType = when(this.tradeType) {
                "0" -> RepoTradeType.Spot
                "1" -> RepoTradeType.MarginTrading
                "2" -> RepoTradeType.ShortSelling
                "3" -> RepoTradeType.Emerging
                else -> RepoTradeType.Unknown
            },
            amount = this.amount?.toLong() ?: 0L,
            tradeTotalCost = this.tradeTotalCost ?: 0.0,
            buyTradeDateInMillis = this.buyTradeDateInMillis ?: 0L,
            buyTradeTotalCost = this.buyTradeTotalCost ?: 0.0,
            isLiquidate = this.isLiquidate ?: false,
            brokerId = this.brokerId ?: "",
            brokerShortName = this.brokerShortName ?: "",
            isClosed = this.isClosed ?: false
        )
    }

    /**
     * Convert API model [StockData] to [RepoStockInventory].
     */
    private fun StockData.convertToRepoStockInventory(): RepoStockInventory? {
        // A missing stockId drops the stock entry, while a null stockInfos list gives empty
        // holdings; every present info is kept.
        return RepoStockInventory(
            stockId = stockId ?: return null,
            holdings = stockInfos
                .orEmpty()
                .map { it.convertToRepoInventoryHolding() }
        )
    }

    /**
     * Convert API model [StockInfo] to [RepoInventoryHolding].
     */
    private fun StockInfo.convertToRepoInventoryHolding(): RepoInventoryHolding {
        // The when is an expression covering every TradeType constant plus null, so a new
        // TradeType constant will not compile until it is mapped here.
        return RepoInventoryHolding(
            tradeType = when (tradeType) {
                TradeType.Spot -> RepoTradeType.Spot
                TradeType.MarginTrading -> RepoTradeType.MarginTrading
                TradeType.ShortSelling -> RepoTradeType.ShortSelling
                TradeType.Emerging -> RepoTradeType.Emerging
                null -> RepoTradeType.Unknown
            },
            share = amount?.toLong() ?: 0L,
            totalCost = tradeTotalCost ?: 0.0,
            cashDividend = cashDividend ?: 0.0,
            shareDividend = stockDividend ?: 0.0,
            firstBuyDateInMillis = firstBuyDateInMillis ?: 0L
        )
    }

    companion object {
        /**
         * Shared by every remote call in this class, so all reads and writes target the same
         * country.
         */
        private val country = Country.TW
    }
}
