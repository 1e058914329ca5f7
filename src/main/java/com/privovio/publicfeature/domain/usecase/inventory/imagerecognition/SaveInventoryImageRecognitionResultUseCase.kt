/*
 * Saves the items of an image recognition result that are marked for storing, first to the server
 * and then to the local inventory store, in one suspend call. invoke collects the items once and
 * calls the upload approval use case. It then builds a server update request grouped by stock id,
 * and finally builds a single broker inventory from the same items for the local update. The
 * stages run in that order. A thrown error, or a failure from the server or local update, skips
 * the stages after it and gives a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.extension.DuplicateHoldingStrategy
import com.privovio.publicfeature.domain.extension.mergeDuplicateInventories
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResult
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResultItem
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryInfo
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import kotlinx.coroutines.withContext

/**
 * 儲存圖片辨識後的新/舊庫存明細資料，包含：
 * 1. 批准庫存上傳。
 * 2. 更新勾選的庫存資料。
 * 3. 更新本地庫存資料。
 */
class SaveInventoryImageRecognitionResultUseCase(
    private val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
    private val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
    private val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * [recognitionResult] 要儲存到 server 或本地的股票庫存辨識結果
     */
    data class Request(
        val brokerId: String,
        val brokerName: String,
        val subBrokerId: String,
        val recognitionResult: InventoryImageRecognitionResult
    )

    /**
     * [updateInventories] 儲存到 server 或本地的股票庫存。
     */
    data class Response(
        val updateInventories: List<UpdateStockInventoryResponse>
    )

    /**
     * Runs on the compute dispatcher from dispatcherProvider and returns success only when both
     * the server update and the local update succeed.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching turns any exception thrown below, including those rethrown by getOrThrow,
         * into a failed Result instead of letting it propagate.
         */
        runCatching {
            val storeImageRecognitionItems = request.recognitionResult.toStoreImageRecognitionItems()
            // ApproveInventoryUploadUseCase 批准庫存上傳（結果不影響後續流程）
            approveInventoryUploadUseCase.invoke()
            // UpdateBrokerInventoryStocksUseCase 新增更新庫存資料
            val updateRequest = storeImageRecognitionItems.toUseCaseUpdateStockInventoryRequest(
                request.brokerId,
                request.subBrokerId
            )
            val updateArg = UpdateBrokerInventoryStocksUseCase.Request(
                updateRequest = updateRequest,
                updateType = UpdateBrokerInventoryStocksUseCase.Request.UpdateType.WithDealPointResponse
            )
            // getOrThrow makes a failed server update throw here, so the local update below is
            // skipped for this call.
            val updateInventories = updateBrokerInventoryStocksUseCase.invoke(updateArg).getOrThrow().responseList
            // UpdateLocalBrokerInventoryStocksUseCase 新增更新本地庫存。
            val inventories = storeImageRecognitionItems.toBrokerInventories(
                request.brokerId,
                request.brokerName,
                request.subBrokerId
            )
            val updateLocalArg = UpdateLocalBrokerInventoryStocksUseCase.Request(request.brokerId, inventories)
            // The value of the local result is discarded; it matters only when it fails, by
            // throwing.
            updateLocalBrokerInventoryStocksUseCase.invoke(updateLocalArg).getOrThrow()


            // Response carries only the server response list; nothing from the local update is
            // returned.
            Response(updateInventories)
        }
    }

    /**
     * 收集要存入的資料。
     */
    private fun InventoryImageRecognitionResult.toStoreImageRecognitionItems(): List<InventoryImageRecognitionResultItem> {
        // These locals shadow the receiver's lists, so the rest of this function sees only items
        // whose isNeedStore is set.
        val newStocks = newStocks.filter { it.isNeedStore }
        val addShareOrUpdateStocks = addShareOrUpdateStocks.filter { it.isNeedStore }
        val reduceShareStocks = reduceShareStocks.filter { it.isNeedStore }
        // Maintain items are not filtered by isNeedStore. Each is kept unless a stored item has
        // the same stockId and type. For example, with a stored new item (S, T1), a maintain item
        // (S, T1) is dropped while (S, T2) is kept.
        val maintainStocks = maintainStocks.filter {
            val compressResult = newStocks + addShareOrUpdateStocks + reduceShareStocks
            // 只保留未出現在其他清單中（相同股票與類型）的維持庫存。
            compressResult.none { source ->
                source.stockId == it.stockId && source.type == it.type
            }
        }

        // Items keep the order new, add or update, reduce, then the remaining maintain items.
        // Because groupBy keeps first-seen key order, this also sets the order of stocks in both
        // requests built below.
        return newStocks + addShareOrUpdateStocks + reduceShareStocks + maintainStocks
    }

    /**
     * 轉換成 usecase [UpdateStockInventoryRequest]
     */
    private fun List<InventoryImageRecognitionResultItem>.toUseCaseUpdateStockInventoryRequest(
        brokerId: String,
        subBrokerId: String
    ): UpdateStockInventoryRequest {
        // Grouping by stockId gives one UpdateStockInventoryData per stock, with one info per
        // item. For example, items (A, T1), (B, T1), (A, T2) give A with two infos, then B with
        // one.
        return groupBy {
            it.stockId
        }.map { (key, value) ->
            UpdateStockInventoryData(
                stockId = key,
                stockInfos = value.map {
                    // A zero share item is still sent, with amount 0 and its total cost forced to
                    // 0.0. Every info gets zero sell amount and sell cost, and the current time as
                    // its sell date.
                    val isZeroShare = it.totalShare == 0L
                    UpdateStockInventoryInfo(
                        tradeType = it.type,
                        amount = it.totalShare.toInt(),
                        tradeTotalCost = if (isZeroShare) 0.0 else it.totalCost,
                        cashDividend = it.cashDividend,
                        stockDividend = it.shareDividend,
                        firstBuyDate = it.firstBuyDate.timeInMillis,
                        sellTradeDate = System.currentTimeMillis(),
                        sellTradeTotalCost = 0.0,
                        sellAmount = 0
                    )
                }
            )
        }.toList().run {
            UpdateStockInventoryRequest(
                brokerId = brokerId,
                subBrokerId = subBrokerId,
                stockInventories = this
            )
        }
    }

    /**
     * 轉換本地 db 資料 [BrokerInventory]
     */
    private fun List<InventoryImageRecognitionResultItem>.toBrokerInventories(
        brokerId: String,
        brokerName: String,
        subBrokerId: String
    ): List<BrokerInventory> {
        val inventories = groupBy {
            it.stockId
        }.mapNotNull { (stockId, data) ->
            val inventoryHoldings = data.mapNotNull {
                // Unlike the server request, zero share items get no holding in the local data.
                if (it.totalShare != 0L) {
                    InventoryShareHolding(
                        tradeType = it.type,
                        share = it.totalShare,
                        totalCost = it.totalCost,
                        cashDividend = it.cashDividend,
                        shareDividend = it.shareDividend,
                        firstBuyDate = it.firstBuyDate
                    )
                } else {
                    null
                }
            }
            // A stock whose items all have zero shares gets no Inventory at all. For example, A
            // with shares 0 and 100 keeps one holding, while B with only 0 is left out.
            if (inventoryHoldings.isNotEmpty()) {
                Inventory(
                    stockId = stockId,
                    holdings = inventoryHoldings
                )
            } else {
                null
            }
        }.toList()
        // This always returns exactly one BrokerInventory for the broker, stamped with the current
        // time and open.
        return listOf(
            BrokerInventory(
                brokerId = brokerId,
                brokerName = brokerName,
                subBrokerId = subBrokerId,
                updateTimeInMillis = System.currentTimeMillis(),
                isOpen = true,
                inventories = inventories.mergeDuplicateInventories(strategy = DuplicateHoldingStrategy.DeduplicateIdentical)
            )
        )
    }

}
