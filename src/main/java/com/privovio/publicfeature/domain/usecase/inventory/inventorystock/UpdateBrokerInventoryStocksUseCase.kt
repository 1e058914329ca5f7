/*
 * Sends a broker's stock holding updates to the inventory repository, converting use-case request
 * data into repository data and, on request, converting the repository's per-deal records back.
 * invoke picks one of two private paths from the request's UpdateType. Both paths build the same
 * repository request on the compute dispatcher and wrap all work in runCatching, so a repository
 * failure or a conversion exception reaches the caller as a failed Result rather than being
 * thrown. Before sending, toRepoData drops any holding info whose trade type maps to Unknown. The
 * detail path turns each returned record's millisecond timestamps into values built from
 * getTaiwanTime.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryData
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryInfo
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryRequest
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryResponse
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoTradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseTradeType
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 更新庫存股票
 *
 * 提供兩種模式，[invoke] 的兩種 [Request.UpdateType]:
 * - 不回傳全數異動明細 [updateWithoutResponse]
 * - 回傳明細 [updateWithResponse]
 *
 * @property inventoryStocksRepository 庫存股票 repository
 * @property dispatcherProvider 協程調度器
 */
class UpdateBrokerInventoryStocksUseCase(
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 所需資料 [updateRequest]
     * 傳參方式 [updateType]
     *
     * @property updateRequest 所需資料
     * @property updateType 更新股票的且回傳類型
     */
    data class Request(
        val updateRequest: UpdateStockInventoryRequest,
        val updateType: UpdateType
    ) {
        /**
         * 更新股票的且回傳類型
         */
        sealed class UpdateType {
            /**
             * 更新股票，無回傳
             */
            data object WithoutDealPointResponse : UpdateType()

            /**
             * 更新股票，回傳
             */
            data object WithDealPointResponse : UpdateType()
        }
    }

    /**
     * Result of invoke: responseList is always empty for WithoutDealPointResponse and holds one
     * converted entry per repository record for WithDealPointResponse.
     */
    data class Response(
        /**
         * 回傳訊息
         */
        val responseList: List<UpdateStockInventoryResponse>
    )

    /**
     * The when covers every subtype of the sealed UpdateType, so adding a subtype requires a new
     * branch here before this compiles.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = when (request.updateType) {
        Request.UpdateType.WithoutDealPointResponse -> updateWithoutResponse(request.updateRequest)
        Request.UpdateType.WithDealPointResponse -> updateWithResponse(request.updateRequest)
    }

    /**
     * The success value of updateInventoryStocks is discarded, so only success or failure of the
     * call matters here.
     */
    private suspend fun updateWithoutResponse(
        request: UpdateStockInventoryRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // getOrThrow inside runCatching rethrows a repository failure so it is caught again as a
        // failed Result, giving both paths the same Result<Response> shape.
        runCatching {
            // brokerId and subBrokerId pass through unchanged, while each holding goes through
            // toRepoData, which may shorten its info list.
            val conversionRequest = RepoUpdateStockInventoryRequest(
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                stockInventories = request.stockInventories.map { it.toRepoData() }
            )
            inventoryStocksRepository.updateInventoryStocks(conversionRequest).getOrThrow()
            // Success on this path always yields an empty list, so the list cannot tell callers
            // what changed.
            Response(
                responseList = emptyList()
            )
        }
    }

    /**
     * Builds the same repository request as updateWithoutResponse, but calls
     * updateInventoryStocksWithResult and keeps its records.
     */
    private suspend fun updateWithResponse(
        request: UpdateStockInventoryRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val conversionRequest = RepoUpdateStockInventoryRequest(
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                stockInventories = request.stockInventories.map { it.toRepoData() }
            )
            // Entries keep the repository's order, one per record, and an empty repository list
            // gives an empty responseList.
            Response(
                responseList = inventoryStocksRepository.updateInventoryStocksWithResult(conversionRequest)
                    .getOrThrow()
                    .map { it.toUseCaseResponse() }
            )
        }
    }

    /**
     * Holdings go to the repository field by field, with the trade types mapped.
     */
    private fun UpdateStockInventoryData.toRepoData(): RepoUpdateStockInventoryData =
        RepoUpdateStockInventoryData(
            stockId = this.stockId,
            stockInfos = this.stockInfos.mapNotNull { info ->
                val tradeType = info.tradeType.toRepoTradeType()
                // Skips infos whose trade type maps to RepoTradeType.Unknown; for example, a
                // holding with three infos, one of them Unknown, is sent with two, and a holding
                // whose infos are all Unknown is still sent, with an empty stockInfos list.
                if (tradeType == RepoTradeType.Unknown) return@mapNotNull null
                // Apart from tradeType, every field is copied unchanged, including the sell fields
                // and firstBuyDate.
                RepoUpdateStockInventoryInfo(
                    tradeType = tradeType,
                    amount = info.amount,
                    tradeTotalCost = info.tradeTotalCost,
                    cashDividend = info.cashDividend,
                    stockDividend = info.stockDividend,
                    firstBuyDate = info.firstBuyDate,
                    sellTradeDate = info.sellTradeDate,
                    sellTradeTotalCost = info.sellTradeTotalCost,
                    sellAmount = info.sellAmount
                )
            }
        )

    /**
     * Copies fields one to one, except the two timestamps and the transaction and trade types,
     * which go through conversion.
     */
    private fun RepoUpdateStockInventoryResponse.toUseCaseResponse(): UpdateStockInventoryResponse =
        UpdateStockInventoryResponse(
            dealNo = this.dealNo,
            stockId = this.stockId,
            tradeDate = getTaiwanTime().apply {
                // The record's epoch milliseconds are set on a value from getTaiwanTime instead of
                // being passed on as a raw number.
                timeInMillis = this@toUseCaseResponse.tradeDateInMillis
            },
            transactionType = with(TransactionType) { this@toUseCaseResponse.transactionType.toUseCaseType() },
            tradeType = this.tradeType.toUseCaseTradeType(),
            amount = this.amount,
            tradeTotalCost = this.tradeTotalCost,
            buyTradeDate = getTaiwanTime().apply {
                // Converts the buy date from buyTradeDateInMillis in the same way as tradeDate.
                timeInMillis = this@toUseCaseResponse.buyTradeDateInMillis
            },
            buyTradeTotalCost = this.buyTradeTotalCost,
            isLiquidate = this.isLiquidate,
            brokerId = this.brokerId,
            brokerShortName = this.brokerShortName,
            isClosed = this.isClosed
        )
}
