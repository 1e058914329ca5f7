/*
 * Turns two trigger sources into one stream: the moment the Pocket SDK is both connected and
 * logged in, and trade-success order updates. For each trigger it syncs the SDK's current Pocket
 * holdings into local storage and then to the server. Each run waits one second and reads local
 * Pocket stocks, treating them as empty on failure. It then fetches the SDK holdings, carries
 * dividend data over, derives sell entries, writes locally, approves the upload and sends a
 * request built by toUpdateStockInventoryRequest. The local write and the approval must both
 * succeed, in that order, before the server update. The work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.extension.preserveDividendsFrom
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryInfo
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncSellEntry
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.buildSellEntries
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.pocket.inventory.GetPocketCurrentInventoryUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * 在 Pocket 登入完成或委託成交時，以 App 內 Pocket 的庫存自動更新庫存。
 *
 * 觸發來源：
 * - [GetRealtimeUpdateFlowUseCase] 推送 [OrderUpdate.TradeSuccess]
 * - Pocket SDK 同時為已連線且已登入
 *
 * 觸發時流程：
 * 1. 透過 SDK 取得最新 Pocket 庫存，並保留本機庫存的股息資訊
 * 2. 產生 sync 用 sell entries
 * 3. 將 Pocket 當前庫存寫入本機
 * 4. 核准庫存上傳
 * 5. 以 App 內 Pocket 庫存更新伺服端庫存
 */
class AutoUpdateAppPocketInventoryUseCase(
    /** 監聽 SDK 連線狀態，用來判斷是否為「登入完成」。 */
    private val twGetUpdatedConnectStatusUseCase: TwGetUpdatedConnectStatusUseCase,
    /** 監聽 SDK 登入狀態，用來判斷是否為「登入完成」。 */
    private val twGetUpdatedLoginStatusUseCase: TwGetUpdatedLoginStatusUseCase,
    /** 訂閱 App 內委託的即時更新，用來接收「委託成交」事件。 */
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    /** 取得 SDK 最新的 Pocket 庫存。 */
    internal val getPocketCurrentInventoryUseCase: GetPocketCurrentInventoryUseCase,
    /** 讀取本機的 Pocket 券商庫存。 */
    internal val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    /** 將 Pocket 庫存寫入本機。 */
    internal val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
    /** 核准庫存上傳。 */
    internal val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
    /** 更新 Pocket 伺服端庫存。 */
    internal val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
    /** 查詢券商詳細資料，填入 [BrokerInventory] 的券商名稱。 */
    internal val twBrokerRepository: TwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * combine emits only after both status flows have emitted once, and then again on every later
     * emission from either. So repeated status updates while connected and logged in keep
     * re-triggering the sync. conflate sits before the delay and the sync, so triggers that arrive
     * while one run is in progress collapse into the latest one. For example, five trade successes
     * during a run cause at most one more run, not five. A trigger produces no Unit when the SDK
     * inventory, the local write or the approval yields null.
     */
    operator fun invoke(): Flow<Unit> {
        // 訂閱 SDK 連線 + 登入狀態，產出「登入完成」訊號。
        // 用 combine 是為了擷取兩者同時為 Connected/Login 的瞬間，而非只看單一狀態。
        val loginTriggerFlow = combine(
            twGetUpdatedConnectStatusUseCase(),
            twGetUpdatedLoginStatusUseCase(),
        ) { connectStatus, loginStatus ->
            connectStatus == PocketConnectStatus.Connected &&
            loginStatus == PocketLoginStatus.Login
        }.filter { isReady -> isReady }
        // 訂閱所有券商的委託即時更新，過濾出「委託成交」事件。
        val realtimeFlow =
            getRealtimeUpdateFlowUseCase().filterIsInstance<OrderUpdate.TradeSuccess>()
        // 用 merge 合併兩條上游（任一成立就放行），再以 conflate 丟棄堆積的舊事件，只保留最新一筆。
        return merge(
            loginTriggerFlow, // SDK 連線 + 登入狀態更新
            realtimeFlow, // 委託成交事件
        )
            .conflate()
            // 每次處理前先延遲 1 秒。
            .onEach { delay(TimeUnit.SECONDS.toMillis(1)) }
            .mapNotNull {
                // 1. 讀取本機的 Pocket 庫存，取失敗時視為空。
                val serverStocks = getLocalBrokerInventoryStocksUseCase(
                    GetLocalBrokerInventoryStocksUseCase.Request(
                        type = GetLocalBrokerInventoryStocksUseCase.Request.Type.Target(
                            brokerId = Broker.Pocket.id,
                        ),
                    )
                ).getOrNull()?.brokerInventories
                    ?.flatMap { inventory -> inventory.inventories }
                    .orEmpty()

                // 2. 透過 SDK 取得最新 Pocket 庫存。
                val pocketInventories = getPocketCurrentInventoryUseCase().getOrNull()?.inventories
                    ?: return@mapNotNull null

                // 保留本機庫存中的股息資訊。
                val pocketInventoriesWithUnsettledDividends =
                    pocketInventories.preserveDividendsFrom(serverStocks)
                // 3. 產生 sync 用 sell entries。
                val syncSellEntries = buildSellEntries(serverStocks, pocketInventoriesWithUnsettledDividends)
                // 查詢 Pocket 券商名稱，失敗時為空字串。
                val pocketBrokerName = twBrokerRepository.getBrokerById(brokerId = Broker.Pocket.id)
                    .getOrNull()?.brokerName ?: ""

                // 將當前 SDK Pocket 庫存(含保留的股息)包成 BrokerInventory 寫入本機。
                val manualBrokerInventory = BrokerInventory(
                    brokerId = Broker.Pocket.id,
                    brokerName = pocketBrokerName,
                    subBrokerId = "",
                    updateTimeInMillis = System.currentTimeMillis(),
                    isOpen = true,
                    inventories = pocketInventoriesWithUnsettledDividends,
                )
                // serverStocks was read before this write, so it still holds the previous local
                // holdings. Both the dividend carry-over and the sell entries were compared
                // against those holdings. If this write yields null, the run stops here, with no
                // approval, no server update and no emission.
                updateLocalBrokerInventoryStocksUseCase(
                    request = UpdateLocalBrokerInventoryStocksUseCase.Request(
                        brokerId = Broker.Pocket.id,
                        brokerInventories = listOf(manualBrokerInventory)
                    )
                ).getOrNull() ?: return@mapNotNull null
                // Runs only after the local write succeeded. If approval yields null, the server
                // update is skipped and nothing is emitted, but the local inventory has already
                // been replaced by the SDK holdings.
                approveInventoryUploadUseCase().getOrNull()
                    ?: return@mapNotNull null

                // 以 App 內 Pocket 庫存更新伺服端庫存；更新結果不影響發射。
                val updateRequest = manualBrokerInventory
                    .toUpdateStockInventoryRequest(syncSellEntries)
                // The result is dropped. A failed server update still reaches the Unit below, so
                // collectors cannot tell whether the server accepted the request.
                updateBrokerInventoryStocksUseCase(
                    request = UpdateBrokerInventoryStocksUseCase.Request(
                        updateRequest = updateRequest,
                        updateType = UpdateBrokerInventoryStocksUseCase.Request.UpdateType.WithoutDealPointResponse
                    ),
                ).getOrNull()
                // Unit is non-null, so mapNotNull always forwards it once execution gets this far.
                // Only the three early returns above suppress an emission.
                Unit
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Builds the server request keyed by the pair of stockId and tradeType. Each held holding
     * becomes a row. Each sell entry whose key is no longer held becomes a zero-amount row. For
     * example, take sell entries for (X, A) and (Y, B), while Pocket holds only X with tradeType
     * A. Then X/A is sent with its held amount and sellTradeDate set to currentTs. Y/B is sent
     * with amount 0, its entry's dividends and first-buy date, and sellTradeDate set to currentTs.
     * sellAmount and sellTradeTotalCost are 0 in every row. Held share counts are converted with
     * toInt.
     */
    internal fun BrokerInventory.toUpdateStockInventoryRequest(
        sellEntries: List<InventorySyncSellEntry>,
    ): UpdateStockInventoryRequest {
        // 有對應 sell entry 的項目以目前時間標記更新時間。
        val currentTs = System.currentTimeMillis()

        // associateBy keeps the last entry when two sell entries share a key. For held rows only
        // the presence of a match matters, because a match sets sellTradeDate to currentTs instead
        // of 0L.
        val sellEntryBySkuAndTradeType = sellEntries.associateBy {
            it.stockId to it.tradeType
        }
        // Keys of every holding Pocket still has. A sell entry whose key is missing from this set
        // is what puts it into the zero-amount list below.
        val currentPocketSkuAndTradeTypeSet = inventories.flatMap { brokerStock ->
            brokerStock.holdings.map { holding ->
                brokerStock.stockId to holding.tradeType
            }
        }.toSet()

        // 目前 Pocket 持有的庫存。
        val inventoriesFromClient = inventories.map { stock ->
            UpdateStockInventoryData(
                stockId = stock.stockId,
                stockInfos = stock.holdings.map { holding ->
                    val sellEntry = sellEntryBySkuAndTradeType[stock.stockId to holding.tradeType]
                    // Held rows without a matching sell entry send sellTradeDate as 0L.
                    // Only matched rows get currentTs.
                    UpdateStockInventoryInfo(
                        tradeType = holding.tradeType,
                        amount = holding.share.toInt(),
                        tradeTotalCost = holding.totalCost,
                        cashDividend = holding.cashDividend,
                        stockDividend = holding.shareDividend,
                        firstBuyDate = holding.firstBuyDate.timeInMillis,
                        sellTradeDate = if (sellEntry == null) 0L else currentTs,
                        sellTradeTotalCost = 0.0,
                        sellAmount = 0,
                    )
                }
            )
        }

        // Pocket 已不持有、但仍有 sell entry 的項目，以數量 0 送出。
        val inventorySparseStillLocal = sellEntries
            .filter { entry -> (entry.stockId to entry.tradeType) !in currentPocketSkuAndTradeTypeSet }
            .groupBy { it.stockId }
            .map { (stockId, entries) ->
                UpdateStockInventoryData(
                    stockId = stockId,
                    stockInfos = entries.map { entry ->
                        UpdateStockInventoryInfo(
                            tradeType = entry.tradeType,
                            amount = 0,
                            tradeTotalCost = 0.0,
                            cashDividend = entry.cashDividend,
                            stockDividend = entry.stockDividend,
                            firstBuyDate = entry.firstBuyDateInMillis,
                            sellTradeDate = currentTs,
                            sellTradeTotalCost = 0.0,
                            sellAmount = 0,
                        )
                    }
                )
            }

        // Held rows come first, then zero-amount rows. The same stockId can appear in both lists
        // when one trade type of it is still held and another trade type is only in the sell
        // entries. brokerId and subBrokerId come from the receiver, so when called from invoke
        // subBrokerId is empty.
        return UpdateStockInventoryRequest(
            brokerId = brokerId,
            subBrokerId = subBrokerId,
            stockInventories = inventoriesFromClient + inventorySparseStillLocal,
        )
    }

}
