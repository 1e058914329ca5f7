/*
 * Decides which close event the edit page emits on the view model's event stream, reading the view
 * model's state directly. A failed upload or no selected broker yields a plain close. Otherwise it
 * builds a broker from the selection, asks a use case whether to show a redirect dialog, and emits
 * a close-after-upload-success event carrying the broker and the modify flag.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent

internal class InventoryEditClosePage(
    private val viewModel: InventoryEditViewModel,
    private val isUploadSuccess: Boolean,
) {
    suspend operator fun invoke() {
        if (!isUploadSuccess) {
            viewModel._uiEvent.emit(InventoryEditUiEvent.ClosePage)
            return
        }

        val currentBrokerOption = viewModel._uiState.value.brokerOption
        if (currentBrokerOption == null) {
            viewModel._uiEvent.emit(InventoryEditUiEvent.ClosePage)
            return
        }

        val broker = InventoryBroker(
            brokerId = currentBrokerOption.brokerId,
            subBrokerId = currentBrokerOption.subBrokerId,
            brokerName = currentBrokerOption.brokerName,
        )

        val getIsShowPocketRedirectDialogResult = viewModel.getIsShowPocketRedirectDialogUseCase()
        val response = getIsShowPocketRedirectDialogResult.getOrNull()
        // A failed use-case result or a null response both mean no dialog.
        val showDialog = response?.isShowDialog ?: false
        viewModel._uiEvent.emit(
            InventoryEditUiEvent.ClosePageAfterUploadSuccess(
                broker = broker,
                isModify = viewModel._uiState.value.isModify,
                showRedirectDialog = showDialog
            )
        )
    }
}
