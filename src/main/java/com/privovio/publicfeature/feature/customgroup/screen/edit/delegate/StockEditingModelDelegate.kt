/*
 * Contract for editing the stock lists inside the edit screen's tabs. Callers pass in the current
 * tab list and receive any new list through onTabsUpdated, so the tab list is not held in this
 * model's exposed state. Most methods take a customGroupId that picks the tab to edit. The model
 * exposes only a delete-target state, a scroll-trigger state and its own coroutine scope.
 * Operations that can fail report through onFailure instead of a return value.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.delegate

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import kotlinx.coroutines.flow.StateFlow

/**
 * 個股編輯 Model.
 *
 */
interface StockEditingModelDelegate {
    val stockEditingCoroutineScope: CloseableCoroutineScope
    val deleteTargetState: StateFlow<EditCustomGroupContentUiState.DeleteTarget?>
    /**
     * Null means no pending scroll; consumeScrollTrigger is its paired reset.
     */
    val scrollTriggerState: StateFlow<EditCustomGroupContentUiState.ScrollTrigger?>

    fun consumeScrollTrigger()
    /**
     * Takes the tabs and returns updated ones, so closing the dialog can also change the tab list.
     */
    fun dismissDeleteStockDialog(
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    )

    fun selectItem(
        customGroupId: String,
        stockItem: EditCustomGroupContentTab.StockItem,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    )

    /**
     * from and to are Int positions within the stock list of the tab given by customGroupId.
     */
    fun move(
        customGroupId: String,
        from: Int,
        to: Int,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    )

    fun toggleSelectAll(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit
    )

    /**
     * Has no onTabsUpdated callback, so in this signature its only visible output is the model's
     * exposed state.
     */
    fun showDeleteSelectedStocksDialog(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>
    )

    /**
     * Besides the updated tabs, it reports failure through onFailure.
     */
    fun moveToTop(
        customGroupId: String,
        stockItem: EditCustomGroupContentTab.StockItem,
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit,
        onFailure: () -> Unit
    )

    /**
     * Takes neither a group id nor a stock, so what it deletes is not given by its parameters;
     * success and failure are reported separately.
     */
    fun deleteStock(
        tabs: List<EditCustomGroupContentTab>,
        onTabsUpdated: (List<EditCustomGroupContentTab>) -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    )

    /**
     * Gives no updated tabs back and reports only failure.
     */
    fun sendUpdateStockOrderSignal(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>,
        onFailure: () -> Unit
    )

    /**
     * The return type is nullable, so callers must handle null apart from an empty list.
     */
    fun getCheckedStockIds(
        customGroupId: String,
        tabs: List<EditCustomGroupContentTab>
    ): List<String>?
}
