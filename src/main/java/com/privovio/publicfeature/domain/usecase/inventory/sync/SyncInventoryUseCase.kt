/*
 * Syncs one broker account's holdings and reports how they changed against the locally stored
 * copy. invoke routes Pocket requests to syncPocketInventory, which reads the stored Pocket
 * credentials, fetches fresh holdings, and merges duplicate stock rows. It then keeps old dividend
 * data, diffs the result against the old local list, and writes the merged list back locally.
 * Requests for every other broker get a NotBound result with isSyncSupport false. Broker,
 * sub-broker and stock display names are looked up separately, and each falls back to its raw id
 * when the lookup fails or finds nothing.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sync

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.extension.DuplicateHoldingStrategy
import com.privovio.publicfeature.domain.extension.buildShareChanges
import com.privovio.publicfeature.domain.extension.mergeDuplicateInventories
import com.privovio.publicfeature.domain.extension.preserveDividendsFrom
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncResult
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.buildSellEntries
import com.privovio.publicfeature.domain.usecase.pocket.inventory.SyncPocketAccountInventoryUseCase
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.model.broker.Broker as DatacenterBroker

/**
 * 同步券商庫存，並回傳與本地舊庫存比較後的結果
 */
class SyncInventoryUseCase(
    private val twGetPocketUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val syncPocketAccountInventoryUseCase: SyncPocketAccountInventoryUseCase,
    private val twBrokerRepository: TwBrokerRepository,
    private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
    private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    private val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Wraps the sync outcome, so NotBound, Failure and Success all count as a successful Result;
     * only thrown exceptions produce a failed Result.
     */
    class Response(
        val syncResult: InventorySyncResult
    )

    /**
     * 同步請求，可帶入券商 ID 與子帳號，或券商帳戶
     */
    sealed class Request {
        /**
         * Identifies the account by raw ids; an empty subBrokerId makes getSubBrokerName skip its
         * lookup.
         */
        data class Broker(
            val brokerId: String,
            val subBrokerId: String,
        ) : Request()

        /**
         * Carries the same broker and sub-broker ids inside a BrokerAccount; getBroker and
         * getSubBrokerId read them from there.
         */
        data class Account(
            val account: BrokerAccount,
        ) : Request()
    }

    /**
     * Every exception thrown below except cancellation, including the missing-broker IllegalStateException, reaches
     * the caller as a failed Result rather than as an InventorySyncResult.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        // All work runs on the compute dispatcher, and any exception thrown by the helpers is
        // captured here as the Result's failure.
        runCatching {
            val syncResult = if (isPocket(request)) {
                /**
                 * 只有 Pocket 券商能同步庫存，其他券商回傳未連動結果
                 */
                syncPocketInventory(request)
            } else {
                // This branch still resolves the broker and its names, so an unknown broker id
                // fails here as well.
                notSyncableResult(request)
            }

            Response(syncResult)
        }.rethrowIfCancelled()
    }

    /**
     * Compares against the data-center Broker model's Pocket id, while getBroker maps the same id
     * string to the domain Broker.
     */
    private fun isPocket(request: Request): Boolean {
        return when (request) {
            is Request.Broker -> request.brokerId == DatacenterBroker.Pocket.id
            is Request.Account -> request.account.brokerId == DatacenterBroker.Pocket.id
        }
    }

    /**
     * Returns null when Broker.getFromId does not recognise the id; both callers turn that null
     * into an IllegalStateException.
     */
    private fun getBroker(request: Request): Broker? {
        return when (request) {
            is Request.Broker -> Broker.getFromId(request.brokerId)
            is Request.Account -> Broker.getFromId(request.account.brokerId)
        }
    }

    private fun getSubBrokerId(request: Request): String {
        return when (request) {
            is Request.Broker -> request.subBrokerId
            is Request.Account -> request.account.subBrokerId
        }
    }

    /**
     * Names are resolved before credentials are read so that NotBound, Failure and Success all
     * carry the same broker and sub-broker labels.
     */
    private suspend fun syncPocketInventory(request: Request): InventorySyncResult {
        val broker = getBroker(request) ?: throw IllegalStateException("Broker is null.")
        val brokerName: String = getBrokerName(broker.id)
        val subBrokerId: String = getSubBrokerId(request)
        val subBrokerName: String = getSubBrokerName(broker, subBrokerId)

        // A failed user-info lookup becomes null here and is handled exactly like missing
        // credentials.
        val pocketUserInfo = twGetPocketUserInfoUseCase.invoke().getOrNull()
        val identityCard: String? = pocketUserInfo?.identityCard
        val pwd: String? = pocketUserInfo?.pwd

        /**
         * 取不到身分證字號或密碼時，視為尚未連動 Pocket 帳戶
         */
        if (identityCard.isNullOrEmpty() || pwd.isNullOrEmpty()) {
            // isSyncSupport true marks a broker that can sync but is not yet linked, unlike the
            // false sent by notSyncableResult.
            return InventorySyncResult.NotBound(
                broker = broker,
                brokerName = brokerName,
                subBrokerName = subBrokerName,
                isSyncSupport = true,
            )
        }

        /**
         * 向 Pocket 取得最新庫存，本地儲存由此 use case 自行處理
         */
        return syncPocketAccountInventoryUseCase.invoke(
            request = SyncPocketAccountInventoryUseCase.Request(
                account = identityCard,
                password = pwd,
                forceRefresh = true,
            )
        ).fold(
            /**
             * 與本地舊庫存比較，產生同步結果
             */
            onSuccess = { syncResponse ->
                val oldLocalStockResponse = getLocalBrokerInventoryStocksUseCase.invoke(
                    request = GetLocalBrokerInventoryStocksUseCase.Request(
                        type = GetLocalBrokerInventoryStocksUseCase.Request.Type.Target(
                            brokerId = broker.id,
                        )
                    )
                )
                val oldInventories = oldLocalStockResponse.getOrNull()?.brokerInventories?.firstOrNull {
                    // Old holdings must match both broker id and sub-broker id; if the local read
                    // fails or nothing matches, the list is empty, so every fetched stock counts
                    // as added.
                    it.brokerId == broker.id && it.subBrokerId == subBrokerId
                }?.inventories ?: emptyList()

                /**
                 * 加總相同 stockId 的庫存，並保留舊庫存的股利資料
                 */
                val newInventories = syncResponse
                    .inventories
                    .mergeDuplicateInventories(strategy = DuplicateHoldingStrategy.SumAll)
                    .preserveDividendsFrom(oldInventories)
                val syncResult = getSyncSuccessResult(
                    broker = broker,
                    brokerName = brokerName,
                    subBrokerId = subBrokerId,
                    subBrokerName = subBrokerName,
                    newInventories = newInventories,
                    oldInventories = oldInventories,
                )

                /**
                 * 將合併後的庫存存到本地
                 */
                saveInventoryToLocal(
                    broker = broker,
                    brokerName = brokerName,
                    subBrokerId = subBrokerId,
                    newInventories = newInventories,
                )
                syncResult
            },
            onFailure = { ex ->
                InventorySyncResult.Failure(
                    broker = broker,
                    brokerName = brokerName,
                    subBrokerName = subBrokerName,
                    throwable = ex,
                )
            }
        )
    }

    /**
     * Builds the same labels as the Pocket path but never fetches or saves holdings.
     */
    private suspend fun notSyncableResult(request: Request): InventorySyncResult {
        val broker = getBroker(request) ?: throw IllegalStateException("Broker is null.")
        val brokerName: String = getBrokerName(broker.id)
        val subBrokerId: String = getSubBrokerId(request)
        val subBrokerName: String = getSubBrokerName(broker, subBrokerId)

        return InventorySyncResult.NotBound(
            broker = broker,
            brokerName = brokerName,
            subBrokerName = subBrokerName,
            isSyncSupport = false,
        )
    }

    /**
     * Uses the repository's broker nickname, or the broker id itself when the lookup fails or the
     * nickname is null.
     */
    private suspend fun getBrokerName(brokerId: String): String {
        return twBrokerRepository.getBrokerById(brokerId = brokerId).getOrNull()?.brokerNickName ?: brokerId
    }

    /**
     * Looks up the broker's sub-broker list and picks the entry with a matching id, falling back
     * to the id when the call fails or no entry matches.
     */
    private suspend fun getSubBrokerName(broker: Broker, subBrokerId: String): String {
        if (subBrokerId.isEmpty()) return ""
        return getSubBrokerByBrokerIdUseCase.invoke(
            request = GetSubBrokerByBrokerIdUseCase.Request(
                brokerId = broker.id
            )
        ).getOrNull()?.subBrokers?.firstOrNull {
            it.subBrokerId == subBrokerId
        }?.subBrokerName ?: subBrokerId
    }

    /**
     * 將庫存寫入本地券商庫存資料
     */
    private suspend fun saveInventoryToLocal(
        broker: Broker,
        brokerName: String,
        subBrokerId: String,
        newInventories: List<Inventory>,
    ) {
        // updateTimeInMillis is wall-clock milliseconds at save time, and the synced broker is saved
        // as open.
        val brokerStockInventories = BrokerInventory(
            brokerId = broker.id,
            brokerName = brokerName,
            subBrokerId = subBrokerId,
            updateTimeInMillis = System.currentTimeMillis(),
            isOpen = true,
            inventories = newInventories
        )
        // The update carries the broker id and a one-element list holding only this sub-broker's
        // merged holdings with a fresh timestamp.
        updateLocalBrokerInventoryStocksUseCase.invoke(
            request = UpdateLocalBrokerInventoryStocksUseCase.Request(
                brokerId = broker.id,
                brokerInventories = listOf(brokerStockInventories)
            )
        )
    }

    /**
     * Derives the change report. For example, old holdings {2330, 2317} and new holdings {2330,
     * 0050} give addStockIds {0050} and removeStockIds {2317}. A stock held in both lists can
     * still appear in shareChanges or sellEntries when its share count differs.
     */
    private suspend fun getSyncSuccessResult(
        broker: Broker,
        brokerName: String,
        subBrokerId: String,
        subBrokerName: String,
        newInventories: List<Inventory>,
        oldInventories: List<Inventory>,
    ): InventorySyncResult {
        // Sets drop repeated stock ids, so an id present several times in the old list is still
        // compared once.
        val oldStockIds = oldInventories.mapToStockIdSet()
        val newStockIds = newInventories.mapToStockIdSet()

        // 差集（A - B）：
        // A 有但 B 沒有，回傳「A 的元素中扣掉 B 有的」
        // 新增出來的 stocks（新資料有但舊資料沒有的）
        val addStockIds = newStockIds subtract oldStockIds
        // 取消持股的 stocks（在舊資料有但新資料沒有的）
        val removeStockIds = oldStockIds subtract newStockIds
        // 賣出明細
        val sellEntries = buildSellEntries(oldInventories, newInventories)
        // 持股數量變動
        val shareChanges = buildShareChanges(oldInventories, newInventories)

        // 查詢所有相關股票的名稱
        val commodityNameMap = toStockNameMap(addStockIds + removeStockIds + shareChanges.map { it.stockId })

        // 填入顯示用的股票名稱，查無名稱時以股票代號代替
        val addStocks = addStockIds.mapToSyncStocks(commodityNameMap)
        // Removed stocks go through the same name map, which is queried once for added, removed
        // and changed ids together.
        val removeStocks = removeStockIds.mapToSyncStocks(commodityNameMap)
        // Only the display name is replaced; the share figures computed by buildShareChanges are
        // kept as they are.
        val changeStocks = shareChanges.map { change ->
            change.copy(
                stockName = commodityNameMap[change.stockId] ?: change.stockId
            )
        }

        // The Success result always carries the broker labels plus the four change collections,
        // even when all of them are empty.
        return InventorySyncResult.Success(
            broker = broker,
            brokerName = brokerName,
            subBrokerName = subBrokerName,
            addStocks = addStocks,
            removeStocks = removeStocks,
            sellEntries = sellEntries,
            shareChanges = changeStocks,
        )

    }

    /**
     * Collapses a holdings list to its distinct stock ids for the set differences above.
     */
    private fun List<Inventory>.mapToStockIdSet(): Set<String> {
        return map { it.stockId }.toSet()
    }

    /**
     * Builds one InventorySyncStock per id, named from the map or by the id when the map has no
     * entry.
     */
    private fun Set<String>.mapToSyncStocks(commodityNameMap: Map<String, String>): Set<InventorySyncStock> {
        return mapTo(mutableSetOf()) { stockId ->
            InventorySyncStock(
                stockId = stockId,
                stockName = commodityNameMap[stockId] ?: stockId
            )
        }
    }

    /**
     * Blank ids are dropped and repeats removed before querying. For example, ["2330", "", "2330"]
     * becomes ["2330"]. When nothing is left, the commodity lookup is skipped entirely. All ids go
     * in one TwStock query, and a failed query yields an empty map, so every name falls back to
     * its stock id.
     */
    private suspend fun toStockNameMap(stockIds: Collection<String>): Map<String, String> {
        val ids = stockIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) return emptyMap()
        val commodityMap = getAppCommoditiesUseCase.invoke(
            GetAppCommoditiesUseCase.Request(
                commodityIds = ids,
                queryTypes = listOf(AppCommodityQueryType.TwStock),
            )
        ).getOrNull()?.commodityMap
            .orEmpty()
        // 查無名稱或名稱空白時以股票代號代替
        return ids.associateWith { stockId ->
            commodityMap[stockId]?.commodityName?.ifBlank { null } ?: stockId
        }
    }

}
