/*
 * Decides how the edit page closes. A failed upload or a missing broker closes it plainly.
 * Otherwise it asks whether to offer the pocket redirect dialog and emits a close event carrying
 * the broker, the modify flag and that answer.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.domain.usecase.pocket.redirect.GetIsShowPocketRedirectDialogUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent

internal class ClosePageWork(private val isUploadSuccess: Boolean, private val model: InventoryEditViewModel) {
    suspend fun invoke() {
        if (isUploadSuccess.not()) {
            model._uiEvent.emit(InventoryEditUiEvent.ClosePage)
            return
        }
        val broker = model._uiState.value.brokerOption
        if (broker == null) {
            model._uiEvent.emit(InventoryEditUiEvent.ClosePage)
            return
        }
        val inventoryBroker = InventoryBroker(broker.brokerId, broker.subBrokerId, broker.brokerName)
        val result = model.getIsShowPocketRedirectDialogUseCase()
        val response: GetIsShowPocketRedirectDialogUseCase.Response? = result.getOrNull()

        // A failed call or a null response falls back to false, so the page still closes.
        val isShowPocketRedirectDialog = response?.isShowDialog ?: false
        // isModify is read after the use-case call returns, so it reflects the state at that
        // moment.
        val event = InventoryEditUiEvent.ClosePageAfterUploadSuccess(
            inventoryBroker,
            model._uiState.value.isModify,
            isShowPocketRedirectDialog
        )
        model._uiEvent.emit(event)
    }
}
