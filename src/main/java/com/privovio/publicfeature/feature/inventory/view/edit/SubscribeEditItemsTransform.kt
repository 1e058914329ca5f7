package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * 轉換股票編輯項目 Flow 的操作
 *
 * 此類負責從本地資料庫訂閱指定券商的庫存股票變更，並將其轉換為 UI 可顯示的編輯項目列表。
 *
 * @property model 編輯庫存的 ViewModel，用於存取和管理 UI 狀態
 */
class SubscribeEditItemsTransform(
    private val model: InventoryEditViewModel
) {

    /**
     * 執行 Flow 轉換並發射編輯項目列表
     *
     * 此方法設置對特定券商庫存數據的監聽，當本地資料庫中的數據發生變化時，
     * 自動將其轉換為 UI 層可顯示的編輯項目列表，並發射到收集器。
     *
     * 處理流程：
     * 1. 從本地資料庫訂閱券商庫存數據流
     * 2. 對於每次變化的數據進行映射和轉換
     * 3. 過濾出目標券商的庫存數據
     * 4. 如果找到，將其轉換為 UI 可用的編輯項目列表
     * 5. 如果沒找到，返回空列表
     * 6. 將所有結果發射到收集器
     *
     * @param collector 結果收集器，用於發射編輯項目列表
     * @param broker 要監聽的目標券商，包含 ID 和子券商 ID
     * @return 無直接返回值，結果通過收集器發射
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<InventoryEditItem>>,
        broker: InventoryBrokerOption.Broker
    ) {
        // The request filters by brokerId alone, so the response can hold several inventories for
        // that broker.
        val flow: Flow<List<InventoryEditItem>> = model.getLocalBrokerInventoryStocksFlowUseCase(
            request = GetLocalBrokerInventoryStocksFlowUseCase.Request(
                type = GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.Target(
                    brokerId = broker.brokerId
                )
            )
        )
            .mapLatest { flowResult: GetLocalBrokerInventoryStocksFlowUseCase.Response ->
                // 從結果中查找與目標券商匹配的庫存
                flowResult.brokerInventories.find {
                    // Matching subBrokerId as well selects the single inventory for this option.
                    // If none matches, an empty list is emitted instead of nothing.
                    it.brokerId == broker.brokerId && it.subBrokerId == broker.subBrokerId
                }?.let { brokerInventory ->
                    // 將券商庫存數據轉換為 UI 可用的編輯項目列表
                    with(model) { brokerInventory.toUiInventoryEditItems() }
                }.orEmpty()
            }

        // 將轉換後的 Flow 發射到收集器
        collector.emitAll(flow)
    }
}
