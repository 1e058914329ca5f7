package com.privovio.publicfeature.feature.inventory.view.quickorder

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiRequest
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiState

import kotlinx.coroutines.flow.StateFlow

/**
 * 快速下單模型代理介面
 */
interface InventoryQuickOrderModelDelegate {
    /**
     * 持有 CoroutineScope 的實例，方便呼叫`launch`來執行`suspend`函數
     */
    val quickOrderCoroutineScope: CloseableCoroutineScope

    /**
     * 快速下單 UI 狀態，包含「下單」按鈕是否顯示
     */
    val quickOrderUiState: StateFlow<InventoryQuickOrderUiState>

    /**
     * 處理 UI 請求
     */
    fun setUiRequest(request: InventoryQuickOrderUiRequest)
}
