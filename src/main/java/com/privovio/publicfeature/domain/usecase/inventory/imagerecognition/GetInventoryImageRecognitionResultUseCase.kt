/*
 * Turns screenshots of a broker's holdings into a change list against the inventory already stored
 * for that broker. It creates one recognition job per upload and polls all jobs together under
 * retry. It then merges the recognized stocks and loads the stored inventory and the stock names.
 * Finally it sorts every holding into new, added or repriced, reduced and maintained items. The
 * shared failureCount is reset on each polling attempt and read afterwards to choose between full
 * and partial success.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResult
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResultItem
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionRecognitionFailureException
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.utils.extension.isNotValid
import java.math.RoundingMode
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * 取得庫存讀圖辨識結果.
 */
class GetInventoryImageRecognitionResultUseCase(
    private val createImageRecognitionJobUseCase: CreateImageRecognitionJobUseCase,
    private val getImageRecognitionDataByJobIdUseCase: GetImageRecognitionDataByJobIdUseCase,
    private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The order of inventoryImages matters, because PartialRecognition maps each job result back
     * to the image at the same position.
     */
    data class Request(
        val broker: Broker,
        val subBrokerId: String,
        val inventoryImages: List<String>
    )

    data class Response(
        val result: Result
    ) {

        /**
         * 庫存讀圖辨識結果.
         */
        sealed class Result {

            abstract val result: InventoryImageRecognitionResult?

            /**
             * 全部辨識成功.
             */
            data class AllRecognition(
                override val result: InventoryImageRecognitionResult?
            ) : Result()

            /**
             * 部分辨識成功.
             */
            data class PartialRecognition(
                override val result: InventoryImageRecognitionResult?,
                val successImages: List<String>
            ) : Result()
        }

    }

    companion object {
        /**
         * The delay runs before every attempt, including the first, so polling waits at least 3 s
         * and up to 20 × 3 s = 60 s in delays alone.
         */
        private const val OPEN_AI_RECOGNITION_DELAY_TIME_IN_MILLIS = 3000L
        private const val OPEN_AI_RECOGNITION_RETRY_TIMES = 20
    }

    /**
     * runCatching turns every exception thrown below, including the recognition failure
     * exceptions, into Result.failure instead of letting it propagate.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                Response(getOpenAiInventoryImageRecognition(request))
            }
        }

    private suspend fun getOpenAiInventoryImageRecognition(
        request: Request
    ): Response.Result {
        val createRequest = CreateImageRecognitionJobUseCase.Request(
            country = Country.TW,
            brokerId = request.broker.id,
            subBrokerId = request.subBrokerId,
            inventoryImages = request.inventoryImages
        )
        // Job creation is outside retry, so an error here fails the whole call at once.
        val jobList = createImageRecognitionJobUseCase(createRequest).getOrThrowOpenAiException()
        val jobIdList = jobList.map { it.jobId }
        // Counts jobs that failed or returned no inventories in the attempt that finally
        // succeeded.
        var failureCount = 0
        val resultList = retry(
            retryTimes = OPEN_AI_RECOGNITION_RETRY_TIMES,
            delayTimeInMillis = OPEN_AI_RECOGNITION_DELAY_TIME_IN_MILLIS
        ) { time ->
            coroutineScope {
                // It is reset at the start of each attempt so that counts from an aborted attempt
                // do not carry over.
                failureCount = 0
                // A null jobId throws before any request starts, and retry catches it like any
                // other error, so a null id ends in this exception only after all 20 attempts.
                val deferreds = jobIdList.map { jobId ->
                    if (jobId == null) {
                        throw OpenAiImageRecognitionRecognitionFailureException()
                    }
                    async {
                        getImageRecognitionDataByJobIdUseCase.invoke(
                            GetImageRecognitionDataByJobIdUseCase
                                .Request(jobId)
                        )
                    }
                }
                // On attempts 1 to 19 any failed job throws and aborts the attempt so that every
                // job is polled again. An empty inventories list is counted but causes no retry.
                deferreds.awaitAll().let { list ->
                    if (time < OPEN_AI_RECOGNITION_RETRY_TIMES) {
                        list.map { result -> result.getOrThrowOpenAiException() }.map {
                            if (it.inventories.isEmpty()) failureCount++
                            it
                        }
                    } else {
                        // 最後一次嘗試不再拋出錯誤，失敗的工作以 null 表示
                        list.map { result -> result.getOrNull() }.map {
                            // On the 20th attempt failures are kept as null, so the result list
                            // keeps one slot per job.
                            if (it == null || it.inventories.isEmpty()) failureCount++
                            it
                        }
                    }
                }
            }
        }
        // Thrown when every job failed or was empty. An empty job list also lands here, since 0 ==
        // 0.
        if (failureCount == jobIdList.size) {
            throw OpenAiImageRecognitionRecognitionFailureException()
        }
        val finalResult = resultList.filterNotNull().let { results ->
            val dateTime = System.currentTimeMillis()
            // Results from several images can repeat the same stock, so they are collapsed before
            // comparison.
            val inventories = distinctSameInventory(
                inventories = results.flatMap { it.inventories }
            )
            // Stock ids any job marked incomplete are merged across jobs; a duplicate id counts
            // once.
            val stockIds = results.flatMap { it.incompleteStockIds }.toSet()
            val brokerInventory = BrokerInventory(
                brokerId = request.broker.id,
                brokerName = "",
                subBrokerId = request.subBrokerId,
                updateTimeInMillis = dateTime,
                isOpen = true,
                inventories = inventories
            )
            // If loading the stored inventory fails, it is treated as having none, so every
            // recognized holding comes out as new.
            val localBrokerInventories = getLocalBrokerInventoryStocksUseCase(
                GetLocalBrokerInventoryStocksUseCase.Request(
                    GetLocalBrokerInventoryStocksUseCase.Request.Type.Target(
                        request.broker.id
                    )
                )
            ).getOrNull()?.brokerInventories.orEmpty()
            brokerInventory.toRecognitionResult(localBrokerInventories, stockIds)
        }
        return if (failureCount == 0) {
            Response.Result.AllRecognition(finalResult)
        } else {
            // The index of a result is taken as the index of its image. Failed or empty results
            // are dropped, and so is an index beyond the image list.
            val successImages = resultList.mapIndexedNotNull { index, result ->
                if (result == null || result.inventories.isEmpty()) {
                    null
                } else {
                    request.inventoryImages.getOrNull(index)
                }
            }
            Response.Result.PartialRecognition(finalResult, successImages)
        }
    }

    /**
     * An HttpException is mapped by its status code to an OpenAiImageRecognitionException. If no
     * mapping exists, the original HttpException is rethrown. Other errors pass through unchanged.
     */
    private fun <T> Result<T>.getOrThrowOpenAiException(): T =
        try {
            getOrThrow()
        } catch (e: HttpException) {
            throw OpenAiImageRecognitionException.valueOf(e.code()) ?: e
        }

    /**
     * Runs block up to retryTimes times, waiting delayTimeInMillis before each attempt.
     */
    private suspend fun <T> retry(
        retryTimes: Int,
        delayTimeInMillis: Long,
        block: suspend (time: Int) -> T
    ): T {
        var lastThrowable: Throwable? = null
        repeat(retryTimes) { times ->
            delay(delayTimeInMillis)
            try {
                // The non-local return ends repeat on the first success. block gets the 1-based
                // attempt number, which the caller compares against the limit.
                return block(times + 1)
            } catch (e: Throwable) {
                lastThrowable = e
            }
        }
        // When all attempts fail, only the last error is rethrown.
        throw lastThrowable!!
    }

    /**
     * associateBy keeps the last inventory for each stockId, and distinctBy keeps the first
     * holding per trade type inside it. If image 1 shows 2330 Spot 1000 and image 2 shows 2330
     * Spot 2000, only the 2000 holding remains, and nothing is summed.
     */
    private fun distinctSameInventory(inventories: List<Inventory>): List<Inventory> {
        return inventories.associateBy { it.stockId }.values.map { inventory ->
            inventory.copy(
                holdings = inventory.holdings.distinctBy { it.tradeType }
            )
        }
    }

    /**
     * Compares the recognized inventory with the stored one for the same broker and fills four
     * lists. Names come from toStockNameMap, and incompleteStockIds shields stored holdings from
     * being reported as sold.
     */
    private suspend fun BrokerInventory.toRecognitionResult(
        originBrokerInventories: List<BrokerInventory>,
        incompleteStockIds: Set<String>
    ): InventoryImageRecognitionResult {
        val originBrokerInventory = originBrokerInventories.find { it.brokerId == this.brokerId }
        // Names are looked up once for stored and recognized ids together, with blank ids left
        // out.
        val stockIds = (originBrokerInventory?.inventories?.map { it.stockId }.orEmpty() +
                this.inventories.map { it.stockId })
            .filter { it.isNotBlank() }
            .distinct()
        val stockNameMap = toStockNameMap(stockIds)
        val stockIdAndNameMap = stockNameMap.orEmpty()
        // A recognized stock counts as successful in three cases. The name lookup may have failed
        // (null). Every returned name may be blank, which includes an empty map for non-empty ids.
        // Otherwise the stock must have a non-blank name. For example, {2330: "A", 9999: ""} keeps
        // only 2330.
        val successStockIds = when {
            stockNameMap == null -> this.inventories.map { it.stockId }.toSet()
            stockIds.isNotEmpty() && stockIdAndNameMap.values.all { it.isBlank() } -> {
                this.inventories.map { it.stockId }.toSet()
            }
            else -> {
                stockIdAndNameMap.filterValues { it.isNotBlank() }.keys
            }
        }
        val successInventories = this.inventories.filter { successStockIds.contains(it.stockId) }
        val collectStockIds = successInventories.map { it.stockId }.toSet()
        // Recognized ids that did not succeed.
        val unsuccessStockIds = this.inventories.map { it.stockId }.toSet() - successStockIds
        // These ids are skipped when matching and are never reported as removed: unsuccessful
        // recognized ids, plus incomplete ids that are not among the successes.
        val incompleteNameStockIds = unsuccessStockIds + (incompleteStockIds - collectStockIds)
        // Successful stocks that were also marked incomplete. Their unrecognized trade types are
        // not removed.
        val unsuccessIncompleteStockIds = incompleteStockIds.intersect(collectStockIds)
        val newItems = mutableListOf<InventoryImageRecognitionResultItem>()
        val updateItems = mutableListOf<InventoryImageRecognitionResultItem>()
        val removeItems = mutableListOf<InventoryImageRecognitionResultItem>()
        val maintainItems = mutableListOf<InventoryImageRecognitionResultItem>()
        // With no stored inventory for this broker, every successful holding is new.
        if (originBrokerInventory == null) {
            newItems.addAll(
                flatMapToNewRecognitionItems(
                    inventories = successInventories,
                    stockNameMap = stockIdAndNameMap
                )
            )
        } else {
            val newInventories = originBrokerInventory.inventories.toMutableList()
            // All stored holdings are listed as maintained, taken before any filtering, whatever
            // happens to them below.
            maintainItems.addAll(
                flatMapToMaintainRecognitionItems(
                    inventories = newInventories,
                    stockNameMap = stockIdAndNameMap
                )
            )
            // Dropping these from newInventories keeps them out of both matching and the final
            // removal list.
            newInventories.removeAll {
                incompleteNameStockIds.contains(it.stockId)
            }
            successInventories.forEach {
                val stockName = stockIdAndNameMap[it.stockId] ?: ""
                // A successful stock with no matching stored stock becomes new items. Otherwise
                // its holdings are compared one by one by trade type.
                val originInventory = newInventories.find { inventory ->
                    inventory.stockId == it.stockId
                }
                if (originInventory == null) {
                    newItems.addAll(
                        it.toNewRecognitionItems(stockName)
                    )
                } else {
                    val tradeTypes = it.holdings
                    val originHoldings = originInventory.holdings.toMutableList()
                    tradeTypes.forEach { holding ->
                        val newItem = holding.toRecognitionItem(
                            stockId = it.stockId,
                            stockName = stockName,
                            originShare = 0L,
                            sellShare = 0L
                        )
                        val originHolding = originHoldings.find { originTradeType ->
                            originTradeType.tradeType == holding.tradeType
                        }
                        if (originHolding == null) {
                            newItems.add(newItem)
                        } else {
                            // getHoldingUpdateType decides the change. Maintain adds nothing here,
                            // because the holding is already in maintainItems.
                            when (getHoldingUpdateType(originHolding, holding)) {
                                HoldingUpdateType.AddShareOrUpdatePrice -> {
                                    // The item carries the new totals with originShare set to the
                                    // stored share. Stored dividends are kept when the recognized
                                    // ones are both zero.
                                    updateItems.add(
                                        preserveDividendsFromOrigin(newItem, originHolding)
                                            .copy(
                                                originShare = originHolding.share
                                            )
                                    )
                                }
                                HoldingUpdateType.ReduceShare -> {
                                    // Worked example: stored 1000 and recognized 600 give
                                    // sellShare 400 and totalShare 600.
                                    removeItems.add(
                                        preserveDividendsFromOrigin(newItem, originHolding)
                                            .copy(
                                                originShare = originHolding.share,
                                                sellShare = originHolding.share - holding.share
                                            )
                                    )
                                }
                                HoldingUpdateType.Maintain -> Unit
                            }
                            // Each matched holding is removed, so whatever remains afterwards is a
                            // stored trade type that was not recognized.
                            originHoldings.remove(originHolding)
                        }
                    }
                    // Those leftover trade types are reported as fully sold unless the stock was
                    // marked incomplete.
                    if (!unsuccessIncompleteStockIds.contains(it.stockId)) {
                        removeItems.addAll(
                            originHoldings.map { tradeType ->
                                tradeType.toRemoveRecognitionItem(
                                    stockId = originInventory.stockId,
                                    stockName = stockName
                                )
                            }
                        )
                    }
                    // The matched stock is removed so the final step sees only stored stocks that
                    // were never recognized.
                    newInventories.remove(originInventory)
                }
            }
            // Stored stocks left at this point were not recognized and were not excluded, so all
            // their holdings are reported as fully sold.
            removeItems.addAll(
                flatMapToRemoveRecognitionItems(
                    inventories = newInventories,
                    stockNameMap = stockIdAndNameMap
                )
            )
        }
        return InventoryImageRecognitionResult(
            newStocks = newItems,
            addShareOrUpdateStocks = updateItems,
            reduceShareStocks = removeItems,
            maintainStocks = maintainItems
        )
    }

    /**
     * Returns an empty map when there are no usable ids, null when the commodity lookup fails, and
     * otherwise id to name, with a missing name turned into a blank string. Only ids the service
     * returns appear in the map.
     */
    private suspend fun toStockNameMap(stockIds: List<String>): Map<String, String>? {
        val ids = stockIds
            .filter { it.isNotBlank() }
            .distinct()
        if (ids.isEmpty()) return emptyMap()
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = ids,
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        return getAppCommoditiesUseCase(request).getOrNull()?.commodityMap?.mapValues {
            it.value.commodityName.orEmpty()
        }
    }

    private fun flatMapToNewRecognitionItems(
        inventories: List<Inventory>,
        stockNameMap: Map<String, String>
    ): List<InventoryImageRecognitionResultItem> {
        return inventories.flatMap {
            it.toNewRecognitionItems(stockNameMap[it.stockId].orEmpty())
        }
    }

    private fun Inventory.toNewRecognitionItems(stockName: String) =
        this.holdings.map {
            it.toRecognitionItem(stockId, stockName, 0L, 0L)
        }

    private fun flatMapToRemoveRecognitionItems(
        inventories: List<Inventory>,
        stockNameMap: Map<String, String>
    ): List<InventoryImageRecognitionResultItem> {
        return inventories.flatMap {
            it.holdings.map { holding ->
                holding.toRemoveRecognitionItem(it.stockId, stockNameMap[it.stockId].orEmpty())
            }
        }
    }

    /**
     * Describes a full sale: the whole share is both the origin and the amount sold, and the
     * remaining totals are zero.
     */
    private fun InventoryShareHolding.toRemoveRecognitionItem(
        stockId: String,
        stockName: String
    ) = InventoryImageRecognitionResultItem(
        stockId = stockId,
        stockName = stockName,
        originShare = this.share,
        sellShare = this.share,
        averageCost = this.getAverageCost(),
        totalShare = 0L,
        totalCost = 0.0,
        type = this.tradeType,
        firstBuyDate = this.firstBuyDate,
        isNeedStore = true,
        cashDividend = this.cashDividend,
        shareDividend = this.shareDividend
    )

    private fun flatMapToMaintainRecognitionItems(
        inventories: List<Inventory>,
        stockNameMap: Map<String, String>
    ): List<InventoryImageRecognitionResultItem> {
        return inventories.flatMap {
            it.holdings.map { holding ->
                holding.toMaintainRecognitionItem(it.stockId, stockNameMap[it.stockId].orEmpty())
            }
        }
    }

    /**
     * An unchanged holding: the origin share equals the current share and nothing is sold.
     */
    private fun InventoryShareHolding.toMaintainRecognitionItem(
        stockId: String,
        stockName: String
    ) = this.toRecognitionItem(stockId, stockName, this.share, 0L)

    private fun InventoryShareHolding.toRecognitionItem(
        stockId: String,
        stockName: String,
        originShare: Long,
        sellShare: Long
    ): InventoryImageRecognitionResultItem {
        return InventoryImageRecognitionResultItem(
            stockId = stockId,
            stockName = stockName,
            originShare = originShare,
            sellShare = sellShare,
            averageCost = this.getAverageCost(),
            totalShare = this.share,
            totalCost = this.totalCost,
            type = this.tradeType,
            firstBuyDate = this.firstBuyDate,
            isNeedStore = true,
            cashDividend = this.cashDividend,
            shareDividend = this.shareDividend
        )
    }

    /**
     * For Unknown, Spot and Emerging, the average cost is totalCost ÷ share rounded half-up to 2
     * decimals. For example, 1000.0 / 3 gives 333.33. It is 0.0 when the cost is not valid or the
     * share is zero. Margin trading and short selling yield NaN.
     */
    private fun InventoryShareHolding.getAverageCost(): Double {
        return when (this.tradeType) {
            TradeType.Unknown, TradeType.Spot, TradeType.Emerging -> {
                if (this.totalCost.isNotValid() || this.share == 0L) {
                    0.0
                } else {
                    this.totalCost.toBigDecimal()
                        .divide(this.share.toBigDecimal(), 2, RoundingMode.HALF_UP)
                        .toDouble()
                }
            }
            TradeType.MarginTrading, TradeType.ShortSelling -> {
                Double.NaN
            }
        }
    }

    private fun preserveDividendsFromOrigin(
        newItem: InventoryImageRecognitionResultItem,
        originHolding: InventoryShareHolding
    ): InventoryImageRecognitionResultItem {
        // Dividends are copied only when both recognized values are exactly 0.0. One non-zero
        // value keeps both recognized values as they are.
        return if (newItem.cashDividend == 0.0 && newItem.shareDividend == 0.0) {
            newItem.copy(
                cashDividend = originHolding.cashDividend,
                shareDividend = originHolding.shareDividend
            )
        } else {
            newItem
        }
    }

    /**
     * Fewer shares mean ReduceShare. Equal shares with an equal totalCost, compared with
     * Double.equals so NaN matches NaN, mean Maintain. Anything else means AddShareOrUpdatePrice.
     * For example, 1000 shares at cost 50000 against 1000 shares at cost 52000 is an update.
     */
    private fun getHoldingUpdateType(
        originHolding: InventoryShareHolding,
        newHolding: InventoryShareHolding
    ): HoldingUpdateType {
        return when {
            newHolding.share < originHolding.share -> HoldingUpdateType.ReduceShare
            newHolding.share <= originHolding.share &&
                    newHolding.totalCost.equals(originHolding.totalCost) -> HoldingUpdateType.Maintain
            else -> HoldingUpdateType.AddShareOrUpdatePrice
        }
    }

    private enum class HoldingUpdateType {
        AddShareOrUpdatePrice, ReduceShare, Maintain
    }

}
