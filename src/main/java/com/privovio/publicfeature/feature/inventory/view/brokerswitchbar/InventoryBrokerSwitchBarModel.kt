/*
 * Builds the broker switch bar state for an inventory screen and turns UI requests into persisted
 * selections or one-shot events. On construction it subscribes to the locally stored broker
 * inventories. For each distinct inventory list it subscribes to the latest-viewed broker and
 * combines both with broker and sub-broker names into one complete state: the options, the
 * selected option, the import time and the syncable brokers. Selecting an option only persists the
 * latest-viewed broker, and the rebuilt state comes back through that inner subscription. Edit and
 * sync requests read the current state value and emit navigation events, and every coroutine runs
 * in brokerSwitchBarCoroutineScope.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerName
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 券商切換列的資料模型
 *
 * 負責管理以下資料流向：
 * 1. 券商選項建構
 * 2. 選擇狀態管理
 * 3. 匯入時間計算
 */
class InventoryBrokerSwitchBarModel(
    private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
    private val getLatestViewedBrokerFlowUseCase: GetLatestViewedBrokerFlowUseCase,
    private val getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    private val updateLatestViewedBrokerUseCase: UpdateLatestViewedBrokerUseCase,
    private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryBrokerSwitchBarModelDelegate {

    /**
     * Holds the last built state. The Loading and Error flags are written with update so the other
     * fields keep their previous values, while a successful build replaces the whole value.
     */
    private val _uiState = MutableStateFlow(InventoryBrokerSwitchBarUiState())
    override val brokerSwitchBarUiState = _uiState.asStateFlow()

    /**
     * Carries one-shot actions such as showing the bottom sheet or navigating; emitting suspends,
     * so every emit below is launched in the scope.
     */
    private val _uiEvent = eventSharedFlow<InventoryBrokerSwitchBarUiEvent>()
    override val brokerSwitchBarUiEvent = _uiEvent.asSharedFlow()

    /**
     * Every coroutine this model starts is launched in this scope, including the long-running
     * inventory collection started from init.
     */
    override val brokerSwitchBarCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()

    /**
     * The subscription starts as soon as the model is constructed, so no separate start call is
     * needed before reading brokerSwitchBarUiState.
     */
    init {
        loadBrokerInventories()
    }

    /**
     * Each request maps to one private handler, and every handler launches its own coroutine, so
     * this call returns without waiting for any use case or emit.
     */
    override fun setUiRequest(request: InventoryBrokerSwitchBarUiRequest) {
        when (request) {
            InventoryBrokerSwitchBarUiRequest.ClickBrokerOption -> {
                clickBrokerOption()
            }

            is InventoryBrokerSwitchBarUiRequest.SelectBrokerOption -> {
                selectBrokerOption(request.brokerOption)
            }

            InventoryBrokerSwitchBarUiRequest.EditInventory -> {
                editInventory()
            }

            InventoryBrokerSwitchBarUiRequest.SyncInventory -> {
                syncInventory()
            }
        }
    }

    /**
     * 訂閱本地庫存資料流並建構 UI 狀態
     *
     * 資料流程：
     * 1. 監聽本地券商庫存資料
     * 2. 建構券商選項列表
     * 3. 取得並應用最後選擇的券商
     * 4. 計算匯入時間
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun loadBrokerInventories() {
        // Runs on the compute dispatcher and keeps collecting for as long as the scope is active.
        brokerSwitchBarCoroutineScope.launch(dispatcherProvider.compute()) {
            val request = GetLocalBrokerInventoryStocksFlowUseCase.Request(
                type = GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
            )
            // distinctUntilChanged compares whole inventory lists by equals, so an identical
            // re-emission neither sets Loading nor triggers a rebuild.
            getLocalBrokerInventoryStocksFlowUseCase.invoke(request)
                .map { response -> response.brokerInventories }
                .distinctUntilChanged()
                .onEach {
                    // Loading is set once per changed inventory list, before names are fetched,
                    // while the previous options stay in the state.
                    _uiState.update { state -> state.copy(brokerInventoriesWorkingState = WorkingState.Loading) }
                }
                .flatMapLatest { brokerInventories ->
                    val brokerNameMap = getBrokerNameMap()
                    // flatMapLatest cancels the previous latest-viewed subscription when a new
                    // inventory list arrives. Names are fetched once per inventory list, so later
                    // selection changes rebuild the state with the same name map and inventories.
                    getLatestViewedBrokerFlowUseCase.invoke()
                        .map { latestViewedBroker ->
                            buildUiState(brokerInventories, brokerNameMap, latestViewedBroker.broker)
                        }
                }
                .catch {
                    // Covers failures from the inventory flow, the latest-viewed flow and
                    // buildUiState alike, and records only the error in the working state.
                    _uiState.update { state -> state.copy(brokerInventoriesWorkingState = WorkingState.Error(it)) }
                }
                .collectLatest { uiState ->
                    _uiState.value = uiState
                }
        }
    }

    /**
     * 取得券商名稱映射
     *
     * @return Map<券商ID, BrokerName>
     */
    private suspend fun getBrokerNameMap(): Map<String, BrokerName> {
        val request = GetTwBrokerNameUseCase.Request(
            type = GetTwBrokerNameUseCase.Request.Type.All
        )
        // A failed result or a null name map becomes an empty map, so every displayed broker name
        // then falls back to its brokerId.
        return getTwBrokerNameUseCase.invoke(request).getOrNull()?.brokerNameMap.orEmpty()
    }

    /**
     * 建構完整的 UI 狀態
     *
     * @param brokerInventories 券商庫存列表
     * @param latestViewedBroker 最後選擇的券商
     * @return InventoryBrokerSwitchBarUiState
     */
    private suspend fun buildUiState(
        brokerInventories: List<BrokerInventory>,
        brokerNameMap: Map<String, BrokerName>,
        latestViewedBroker: LatestViewedBroker
    ): InventoryBrokerSwitchBarUiState {
        // 建構所有券商選項的資料結構
        val specificBrokers = buildSpecificBrokerOptions(brokerInventories, brokerNameMap)

        // All is always at index 0, followed by one Broker option per inventory entry in inventory
        // order; editInventory relies on this order when All is selected.
        val inventoryBrokerOptions: List<InventoryBrokerOption> = buildList {
            add(InventoryBrokerOption.All)
            addAll(specificBrokers)
        }

        // 決定當前選擇的券商選項
        val selectedOption = resolveSelectedOption(latestViewedBroker, specificBrokers)

        // 計算匯入時間
        val importCalendar = calculateImportTime(selectedOption, brokerInventories)

        // 篩選出當前選擇券商的庫存項目
        val filteredInventories = when (val option = selectedOption) {
            is InventoryBrokerOption.All -> brokerInventories //全部的話，就全顯示
            is InventoryBrokerOption.Broker -> {
                //僅顯示指定券商
                brokerInventories.filter { inventory ->
                    inventory.brokerId == option.brokerId && inventory.subBrokerId == option.subBrokerId
                }
            }
        }

        // 篩選出當前選擇券商中可以進行同步庫存的券商
        val syncInventoryBroker = filterSyncableBrokers(filteredInventories, brokerNameMap)

        // Every successful build reports Loaded and replaces all five fields together, so options,
        // selection, time and syncable brokers always come from the same inventory list.
        return InventoryBrokerSwitchBarUiState(
            brokerInventoriesWorkingState = WorkingState.Loaded,
            brokerOption = selectedOption,
            brokerOptions = inventoryBrokerOptions,
            importTime = importCalendar,
            syncableBrokers = syncInventoryBroker
        )
    }

    /**
     * 建構特定券商的選項列表
     *
     * @param brokerInventories 所有券商庫存資料
     * @return List<InventoryBrokerOption.Broker>
     */
    private suspend fun buildSpecificBrokerOptions(
        brokerInventories: List<BrokerInventory>,
        brokerNameMap: Map<String, BrokerName>
    ): List<InventoryBrokerOption.Broker> {
        // Example: an entry with brokerId "A" that is missing from the name map yields brokerName
        // "A". An entry with an empty subBrokerId gets an empty subBrokerName.
        return brokerInventories.map { inventory ->
            val brokerId = inventory.brokerId
            InventoryBrokerOption.Broker(
                brokerId = brokerId,
                brokerName = brokerNameMap[brokerId]?.brokerName ?: brokerId,
                subBrokerId = inventory.subBrokerId,
                subBrokerName = getSubBrokerName(brokerId, inventory.subBrokerId)
            )
        }
    }

    /**
     * 取得次要券商名稱
     *
     * @param brokerId 主券商ID
     * @param subBrokerId 次要券商ID
     * @return String 次要券商名稱
     */
    private suspend fun getSubBrokerName(brokerId: String, subBrokerId: String): String {
        // An empty subBrokerId means the entry has no sub-broker, so no use case call is made.
        if (subBrokerId.isEmpty()) return ""

        // Called once for each inventory entry that has a sub-broker. A failed lookup or an ID
        // that is not in the returned list falls back to showing the subBrokerId itself.
        val request = GetSubBrokerByBrokerIdUseCase.Request(brokerId = brokerId)
        return getSubBrokerByBrokerIdUseCase.invoke(request)
            .getOrNull()
            ?.subBrokers
            ?.find { it.subBrokerId == subBrokerId }
            ?.subBrokerName ?: subBrokerId
    }

    /**
     * 決定當前選擇的券商選項
     *
     * @param latestViewedBroker 最後選擇的券商
     * @param specificBrokers 可選的券商列表
     * @return InventoryBrokerOption 選中的券商選項
     */
    private fun resolveSelectedOption(
        latestViewedBroker: LatestViewedBroker,
        specificBrokers: List<InventoryBrokerOption.Broker>
    ): InventoryBrokerOption {
        // The stored selection is matched on both brokerId and subBrokerId against the current
        // options. If that pair is no longer in the inventories, the UI shows All, but the
        // persisted value is left unchanged.
        return when (latestViewedBroker) {
            is LatestViewedBroker.All -> InventoryBrokerOption.All
            is LatestViewedBroker.SpecificBroker -> {
                // 找到對應的券商選項，若找不到則使用 All
                specificBrokers.find { broker ->
                    broker.brokerId == latestViewedBroker.brokerId &&
                            broker.subBrokerId == latestViewedBroker.subBrokerId
                } ?: InventoryBrokerOption.All
            }
        }
    }

    /**
     * 計算匯入時間
     * 取得對應的更新時間並轉換為台灣時間，若無則使用目前的台灣時間
     *
     * @param selectedOption 當前選中的券商選項
     * @param brokerInventories 券商庫存列表
     * @return Calendar 匯入時間
     */
    private fun calculateImportTime(
        selectedOption: InventoryBrokerOption,
        brokerInventories: List<BrokerInventory>
    ): Calendar {
        // Example: with All selected and update times 1000 and 2000, the timestamp is 2000. With a
        // Broker selected, the first entry matching both IDs is used.
        val timestamp = when (selectedOption) {
            is InventoryBrokerOption.All -> {
                //全部券商，就是找最晚更新的
                brokerInventories.maxOfOrNull { it.updateTimeInMillis }
            }

            is InventoryBrokerOption.Broker -> {
                //指定券商，找指定券商的更新時間
                brokerInventories.find { stock ->
                    stock.brokerId == selectedOption.brokerId &&
                            stock.subBrokerId == selectedOption.subBrokerId
                }?.updateTimeInMillis
            }
        }

        // An empty inventory list, or a selection with no matching entry, falls back to the
        // current Taiwan time.
        return timestamp?.let { getTaiwanTime(it) } ?: getTaiwanTime()
    }

    /**
     * 點擊券商選單
     */
    private fun clickBrokerOption() {
        // Only emits the bottom sheet event and leaves the state untouched; the choice comes back
        // later as SelectBrokerOption.
        brokerSwitchBarCoroutineScope.launch {
            _uiEvent.emit(InventoryBrokerSwitchBarUiEvent.ShowSelectBrokerBottomSheet)
        }
    }

    /**
     * 選擇特定券商選項
     *
     * @param brokerOption 被選擇的券商選項
     */
    private fun selectBrokerOption(brokerOption: InventoryBrokerOption) {
        brokerSwitchBarCoroutineScope.launch {
            // All and Broker map one-to-one onto the stored LatestViewedBroker forms, and a Broker
            // option keeps only its IDs, not its display names.
            val latestViewedBroker = when (brokerOption) {
                is InventoryBrokerOption.All -> LatestViewedBroker.All
                is InventoryBrokerOption.Broker -> LatestViewedBroker.SpecificBroker(
                    brokerId = brokerOption.brokerId,
                    subBrokerId = brokerOption.subBrokerId
                )
            }
            // The state is not changed here. The new selection reaches _uiState only when the
            // latest-viewed flow in loadBrokerInventories emits it and the state is rebuilt.
            updateLatestViewedBrokerUseCase.invoke(
                UpdateLatestViewedBrokerUseCase.Request(broker = latestViewedBroker)
            )
        }
    }

    /**
     * 處理編輯庫存請求
     *
     * 根據當前選中的券商選項，準備對應的券商資料並發送導航事件：
     * - All：選擇 brokerOptions 清單中的第一個券商
     * - Broker：使用當前選中券商的資料
     */
    private fun editInventory() {
        brokerSwitchBarCoroutineScope.launch {
            // Reads a snapshot taken when the coroutine runs, so it sees whatever state was last
            // published by the collection.
            val currentState = _uiState.value
            val targetBroker = when (val selectedOption = currentState.brokerOption) {
                //全部券商，就選第一個券商
                is InventoryBrokerOption.All -> {
                    // Because All sits at index 0, this picks the option built from the first
                    // inventory entry. With no inventories it is null.
                    val targetOption =
                        currentState.brokerOptions.filterIsInstance<InventoryBrokerOption.Broker>()
                            .firstOrNull()
                    targetOption?.let {
                        InventoryBroker(
                            brokerId = it.brokerId,
                            subBrokerId = it.subBrokerId,
                            brokerName = it.brokerName
                        )
                    }
                }

                //指定券商，就以指定券商為主，不限制券商的類別
                is InventoryBrokerOption.Broker -> {
                    // Uses the selected option's display name, which may already be the brokerId
                    // fallback.
                    InventoryBroker(
                        brokerId = selectedOption.brokerId,
                        subBrokerId = selectedOption.subBrokerId,
                        brokerName = selectedOption.brokerName
                    )
                }
            }

            // Nothing is emitted when there is no target, for example when All is selected and
            // there are no inventories.
            targetBroker?.let {
                _uiEvent.emit(
                    InventoryBrokerSwitchBarUiEvent.NavigateToInventoryEdit(
                        broker = it
                    )
                )
            }
        }
    }

    /**
     * 處理同步庫存請求
     *
     * 流程：
     * 1. 從當前 UI 狀態中取得 syncableBrokers 清單
     * 2. 以 syncableBrokers 為參數發送 NavigateToInventorySync 事件
     */
    private fun syncInventory() {
        brokerSwitchBarCoroutineScope.launch {
            val currentState = _uiState.value
            // This list was built from the inventories of the selected option only, so it is empty
            // whenever the selected broker is not Pocket.
            val syncableBrokers = currentState.syncableBrokers

            // 若無可同步券商，不執行任何動作
            if (syncableBrokers.isNotEmpty()) {
                // The event carries the same list held in the state, in inventory order.
                _uiEvent.emit(
                    InventoryBrokerSwitchBarUiEvent.NavigateToInventorySync(
                        syncableBrokers = syncableBrokers
                    )
                )
            }
        }
    }

    /**
     * 篩選出可以同步庫存的券商
     *
     * 篩選規則：僅保留 Pocket 券商的庫存項目
     *
     * @param brokerInventories 券商庫存列表
     * @return List<InventoryBroker> 可同步庫存的券商清單
     */
    private fun filterSyncableBrokers(
        brokerInventories: List<BrokerInventory>,
        brokerNameMap: Map<String, BrokerName>
    ): List<InventoryBroker> {
        // Produces one entry per matching inventory entry, so a Pocket broker with several
        // sub-brokers appears once for each subBrokerId.
        return brokerInventories.mapNotNull { brokerInventory ->
            val brokerId = brokerInventory.brokerId

            when (brokerId) {
                // Only entries whose brokerId equals Broker.Pocket.id are kept, and every other
                // entry is dropped. The name uses the same brokerId fallback as the options.
                Broker.Pocket.id -> {
                    InventoryBroker(
                        brokerId = brokerId,
                        subBrokerId = brokerInventory.subBrokerId,
                        brokerName = brokerNameMap[brokerId]?.brokerName ?: brokerId
                    )
                }

                else -> null
            }
        }
    }
}
