/*
 * Turns one-shot events from the manual edit screen into side effects. It is a FlowCollector, so
 * an event flow can collect straight into it. A search-stock request opens the stock search
 * through the launcher, and an error shows a toast with the throwable's message.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.privovio.publicfeature.feature.inventory.model.manager.searchstock.PublicFeatureSearchStockActivityContract
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.utils.extension.orDefault

import kotlinx.coroutines.flow.FlowCollector

/**
 * When the launcher is null, search requests are dropped without any feedback.
 */
private class InventoryEditManuallyUiEventCollector(
    private val context: Context,
    private val searchStockLauncher: ManagedActivityResultLauncher<Unit, PublicFeatureSearchStockActivityContract.ResultData>?
) : FlowCollector<InventoryEditManuallyUiEvent> {
    override suspend fun emit(value: InventoryEditManuallyUiEvent) {
        when (value) {
            InventoryEditManuallyUiEvent.RedirectSearchStock -> searchStockLauncher?.launch(Unit)
            is InventoryEditManuallyUiEvent.Error -> {
                // This fixed text is used when the throwable carries no message.
                val message = value.throwable.message.orDefault("未知的錯誤")
                context.toast(message = message)
            }
        }
    }
}
