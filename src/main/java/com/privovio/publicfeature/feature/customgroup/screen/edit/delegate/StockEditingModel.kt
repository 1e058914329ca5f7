/*
 * Keeps the editing state for a custom group's stock list: the stocks waiting for delete
 * confirmation and a one-shot scroll request, both exposed as read-only StateFlows. Each method
 * finds the tab by customGroupId, acts only when its stocks are in the Content state, and passes
 * the callback a copied tab list with that one tab replaced. Delete, move-to-top and order sync
 * send the whole resulting stock id list through the update use case on
 * stockEditingCoroutineScope; delete and move-to-top apply the new list only after the call
 * succeeds. Deleting needs showDeleteSelectedStocksDialog first to set the target, which
 * deleteStock or dismissDeleteStockDialog then clears.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.delegate

import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab.StockItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 股票編輯功能的狀態持有者。
 *
 * 持有刪除目標與捲動觸發等可變狀態，並實作 [StockEditingModelDelegate] 全部契約。
 */
class StockEditingModel(
    private val updateCustomGroupCommodityUseCase: UpdateCustomGroupCommodityUseCase
) : StockEditingModelDelegate {

    /**
     * Every update-use-case call from this model is launched here, so the success and failure
     * callbacks run from inside this scope.
     */
    override val stockEditingCoroutineScope = CloseableCoroutineScope()

    /**
     * Non-null only while a delete dialog is pending; holds the group id and the checked items
     * captured when the dialog was opened.
     */
    private val _deleteTargetState =
        MutableStateFlow<EditCustomGroupContentUiState.DeleteTarget?>(null)
    override val deleteTargetState: StateFlow<EditCustomGroupContentUiState.DeleteTarget?> =
        _deleteTargetState.asStateFlow()

    /**
     * Holds one scroll request until consumeScrollTrigger clears it.
     */
    private val _scrollTriggerState =
        MutableStateFlow<EditCustomGroupContentUiState.ScrollTrigger?>(null)
    override val scrollTriggerState: StateFlow<EditCustomGroupContentUiState.ScrollTrigger?> =
        _scrollTriggerState.asStateFlow()

    override fun selectItem(
        customGroupId: String,
        stockItem: StockItem,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    ) {
        // The new value comes from the passed item, and every entry with the same stockId gets it,
        // e.g. a checked stock becomes unchecked.
        val newChecked = !stockItem.isChecked
        val index = tabs.indexOfFirst { it.customGroupId == customGroupId }
        if (index < 0) return
        val tab = tabs[index]
        val currentState = tab.stockItemsState
        if (currentState !is EditCustomGroupContentTab.StockItemsState.Content) return

        val newTab = tab.copy(
            stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(
                currentState.items.map { item ->
                    if (item.stockId == stockItem.stockId) item.copy(isChecked = newChecked) else item
                }
            )
        )
        // Only the tab at index is replaced; the other tabs are the same objects as before.
        onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })
    }

    override fun dismissDeleteStockDialog(
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    ) {
        // Without a pending target there is nothing to dismiss.
        val target = _deleteTargetState.value ?: return
        val index = tabs.indexOfFirst { it.customGroupId == target.customGroupId }
        // The target is still cleared when the tab is gone or not Content, so the dialog does not
        // stay pending.
        if (index < 0) {
            _deleteTargetState.value = null
            return
        }
        val tab = tabs[index]
        val contentState = tab.stockItemsState
        if (contentState !is EditCustomGroupContentTab.StockItemsState.Content) {
            _deleteTargetState.value = null
            return
        }

        // Cancelling unchecks exactly the items that were in the target, e.g. target {A, B} with
        // A, B, C checked leaves only C checked.
        val pendingDeleteIds = target.stockItems.map { it.stockId }.toSet()
        val newTab = tab.copy(
            stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(
                contentState.items.map { item ->
                    if (pendingDeleteIds.contains(item.stockId)) item.copy(isChecked = false) else item
                }
            )
        )
        _deleteTargetState.value = null
        onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })
    }

    override fun deleteStock(
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val target = _deleteTargetState.value ?: return
        // Cleared before any check or network call, so the dialog closes even when the tab is
        // missing or the update fails; after a failure the items stay checked.
        _deleteTargetState.value = null

        val customGroupId = target.customGroupId
        val deleteIds = target.stockItems.map { it.stockId }.toSet()

        val index = tabs.indexOfFirst { it.customGroupId == customGroupId }
        if (index < 0) return
        val contentState = tabs[index].stockItemsState
        if (contentState !is EditCustomGroupContentTab.StockItemsState.Content) return

        // Survivors keep their order and are sent as the group's complete new id list.
        val newStockIds = contentState.items
            .filterNot { deleteIds.contains(it.stockId) }

        stockEditingCoroutineScope.launch {
            val result = updateCustomGroupCommodityUseCase(
                UpdateCustomGroupCommodityUseCase.Request(
                    groupId = customGroupId,
                    commodityIds = newStockIds.map { it.stockId }
                )
            )
            result.onSuccess {
                // Deleting every stock, e.g. 3 of 3, switches the tab to Empty instead of an empty
                // Content list.
                val newState = if (newStockIds.isEmpty()) {
                    EditCustomGroupContentTab.StockItemsState.Empty()
                } else {
                    EditCustomGroupContentTab.StockItemsState.Content(newStockIds)
                }
                // Uses the tabs and index captured before launch, so changes made to the tab list
                // during the call are not in the list passed to the callback.
                val newTab = tabs[index].copy(stockItemsState = newState)
                onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })
                onSuccess()
            }.onFailure {
                onFailure()
            }
        }
    }

    override fun move(
        customGroupId: String,
        from: Int,
        to: Int,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    ) {
        val index = tabs.indexOfFirst { it.customGroupId == customGroupId }
        if (index < 0) return
        val tab = tabs[index]
        val currentState = tab.stockItemsState
        if (currentState !is EditCustomGroupContentTab.StockItemsState.Content) return
        val items = currentState.items
        // Both positions must lie in the current list; from equal to to still calls back with the
        // same order.
        if (from !in items.indices || to !in items.indices) return

        // Remove then insert at to, e.g. [A, B, C, D] from 0 to 2 gives [B, C, D] and then [B, C,
        // A, D]. Only local state changes here; sendUpdateStockOrderSignal sends the order.
        val reordered = items.toMutableList().also { it.add(to, it.removeAt(from)) }
        val newTab = tab.copy(
            stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(reordered)
        )
        onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })
    }

    override fun moveToTop(
        customGroupId: String,
        stockItem: StockItem,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit,
        onFailure: () -> Unit
    ) {
        val index = tabs.indexOfFirst { it.customGroupId == customGroupId }
        if (index < 0) return
        val tab = tabs[index]
        val currentState = tab.stockItemsState
        if (currentState !is EditCustomGroupContentTab.StockItemsState.Content) return

        val items = currentState.items
        val fromIndex = items.indexOfFirst { it.stockId == stockItem.stockId }
        // -1 means not found and 0 means already first; neither sends a request.
        if (fromIndex <= 0) return

        val reordered = items.toMutableList().also {
            it.removeAt(fromIndex)
            // Inserts the passed stockItem rather than the list's entry, so the argument's fields,
            // such as isChecked, end up at the top.
            it.add(0, stockItem)
        }
        stockEditingCoroutineScope.launch {
            val result = updateCustomGroupCommodityUseCase(
                UpdateCustomGroupCommodityUseCase.Request(
                    groupId = customGroupId,
                    commodityIds = reordered.map { it.stockId }
                )
            )
            result.onSuccess {
                val newTab = tab.copy(
                    stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(reordered)
                )
                onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })

                // A fresh UUID makes each request a distinct value, since StateFlow skips a value
                // equal to the current one, so two scrolls to the same group in a row both emit.
                _scrollTriggerState.value = EditCustomGroupContentUiState.ScrollTrigger.ScrollToTop(
                    customGroupId,
                    UUID.randomUUID().toString()
                )
            }.onFailure {
                onFailure()
            }
        }
    }

    override fun sendUpdateStockOrderSignal(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>,
        onFailure: () -> Unit
    ) {
        // Sends the tab's current order as it stands; success is silent and only failure reaches
        // the caller.
        val tab = tabs.find { it.customGroupId == customGroupId }
        val content = tab?.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content
            ?: return
        stockEditingCoroutineScope.launch {
            val result = updateCustomGroupCommodityUseCase(
                UpdateCustomGroupCommodityUseCase.Request(
                    groupId = customGroupId,
                    commodityIds = content.items.map { it.stockId }
                )
            )
            result.onFailure { onFailure() }
        }
    }

    override fun toggleSelectAll(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    ) {
        val index = tabs.indexOfFirst { it.customGroupId == customGroupId }
        if (index < 0) return
        val tab = tabs[index]
        val contentState = tab.stockItemsState
        if (contentState !is EditCustomGroupContentTab.StockItemsState.Content) return

        // Any unchecked item checks all, otherwise all are unchecked, e.g. [true, false] becomes
        // [true, true] and [true, true] becomes [false, false].
        val hasUnselectedItems = contentState.items.any { !it.isChecked }
        val newTab = tab.copy(
            stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(
                contentState.items.map { item ->
                    item.copy(isChecked = hasUnselectedItems)
                }
            )
        )
        onTabsUpdated(tabs.toMutableList().also { it[index] = newTab })
    }

    override fun showDeleteSelectedStocksDialog(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>
    ) {
        val tab = tabs.find { it.customGroupId == customGroupId } ?: return
        val content = tab.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content
            ?: return
        val checkedItems = content.items.filter { it.isChecked }
        // No dialog opens without a selection, so a non-null target always has at least one item.
        if (checkedItems.isEmpty()) return

        _deleteTargetState.value = EditCustomGroupContentUiState.DeleteTarget(
            customGroupId = customGroupId,
            stockItems = checkedItems
        )
    }

    override fun getCheckedStockIds(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>
    ): List<String>? {
        val tab = tabs.find { it.customGroupId == customGroupId } ?: return null
        val content = tab.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content
            ?: return null
        val checkedIds = content.items.filter { it.isChecked }.map { it.stockId }
        // Null stands for a missing tab, a non-Content state or no checked items; an empty list is
        // never returned.
        return checkedIds.ifEmpty { null }
    }

    override fun consumeScrollTrigger() {
        // Reset once the scroll is handled so the same request is not acted on again.
        _scrollTriggerState.value = null
    }
}
