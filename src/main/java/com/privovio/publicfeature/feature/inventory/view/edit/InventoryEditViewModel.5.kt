/*
 * Holds the inventory edit screen's state in one state flow and sends one-off events through a
 * shared flow. Each private action launches in viewModelScope, builds the new item list on the
 * compute dispatcher, then writes it back with one atomic update on the main state. Add and update
 * close the bottom sheet, while remove and undo drive the snackbar instead. Column edits build a
 * changed item first and then go through the update path. Remove keeps the removed item's index,
 * so undo can put it back where it was.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUpdateColumn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryEditViewModel(
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    internal val _uiState =
        MutableStateFlow(InventoryEditUiState())

    /**
     * There is no replay, so an event emitted while nothing collects is lost; the one extra buffer
     * slot lets emit return without suspending when a collector is slow.
     */
    internal val _uiEvent = MutableSharedFlow<InventoryEditUiEvent>(extraBufferCapacity = 1)

    /**
     * 新增持股
     */
    private fun addInventory(editItem: InventoryEditItem, addType: InventoryEditAddType) {
        viewModelScope.launch {

            val newEditItems = withContext(dispatcherProvider.compute()) {
                addNewEditItems(editItem)
            }

            _uiState.update {
                it.copy(
                    editItems = newEditItems,
                    addType = addType,
                    bottomSheetType = InventoryEditBottomSheetType.None,
                    isOverLimit = true,
                )
            }
        }
    }

    /**
     * 更新某一個持股
     */
    private fun updateInventory(item: InventoryEditItem, addType: InventoryEditAddType? = null) {
        viewModelScope.launch {

            val currentEditItems = _uiState.value.editItems
            // An item is identified by both stockId and holdingType, so the same stock with
            // another holding type is a different row; with no match the coroutine ends and the
            // state is unchanged.
            val currentItemIndexToUpdate = currentEditItems.indexOfFirst { it.stockId == item.stockId && it.holdingType == item.holdingType }.takeIf { it >= 0 } ?: return@launch
            val currentItemToUpdate = currentEditItems[currentItemIndexToUpdate]
            // An item equal to the stored one is a no-op: no recompute, and the bottom sheet and
            // isOverLimit stay as they are.
            if (item == currentItemToUpdate) return@launch

            val newItems = withContext(dispatcherProvider.compute()) {
                updateNewEditItems(currentEditItems, item, currentItemIndexToUpdate, currentItemToUpdate)
            }

            _uiState.update {
                it.copy(
                    editItems = newItems,
                    addType = addType ?: it.addType,
                    bottomSheetType = InventoryEditBottomSheetType.None,
                    isOverLimit = true,
                )
            }
        }
    }

    /**
     * 更新某一欄位的設定(股數/均價/損益設定)
     */
    private fun updateInventoryColumn(item: InventoryEditItem, updateColumn: InventoryEditUpdateColumn, addType: InventoryEditAddType) {
        viewModelScope.launch {

            val newItem = withContext(dispatcherProvider.compute()) {
                updateNewItem(updateColumn, item)
            } ?: return@launch
            // This launches a second coroutine, so the state write happens later and still goes
            // through the lookup and equality checks.
            updateInventory(newItem, addType)
        }
    }

    /**
     * 刪除某一個持股
     */
    private fun removeInventory(item: InventoryEditItem) {
        viewModelScope.launch {

            val (removeIndex, newItems) = withContext(dispatcherProvider.compute()) {
                removeEditItem(item)
            }

            // A null index means nothing was removed, so no snackbar is shown and the list stays
            // as it is.
            if (removeIndex == null) return@launch
            // The snackbar carries the index and the item, so undo can pass both back to
            // recoverRemovedInventory.
            val type = InventoryEditSnackbarType.Delete(removeIndex, item)

            _uiState.update {
                it.copy(
                    editItems = newItems,
                    snackbarType = type,
                    isOverLimit = true,
                )
            }
        }
    }

    /**
     * 復原刪除
     */
    private fun recoverRemovedInventory(removeIndex: Int, removedItem: InventoryEditItem) {
        viewModelScope.launch {
            val newItems = withContext(dispatcherProvider.compute()) {
                recoverNewEditItems(removedItem, removeIndex)
            }

            if (newItems != null) {
                _uiState.update {
                    it.copy(
                        editItems = newItems,
                        snackbarType = InventoryEditSnackbarType.None,
                    )
                }
            }
            else {
                _uiState.update {
                    it.copy(
                        snackbarType = InventoryEditSnackbarType.None,
                    )
                }
                _uiEvent.emit(InventoryEditUiEvent.RecoverRemovedInventoryFailed)
            }
        }
    }
}
