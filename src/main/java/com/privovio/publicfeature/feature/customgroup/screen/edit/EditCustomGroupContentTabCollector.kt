/*
 * Turns each tab index emitted by a flow into a ClickTab UI action and passes it straight to the
 * supplied callback, without buffering or filtering.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction

import kotlinx.coroutines.flow.FlowCollector

internal class EditCustomGroupContentTabCollector(
    private val onUiAction: (EditCustomGroupContentUiAction) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onUiAction.invoke(
            EditCustomGroupContentUiAction.ClickTab(index = value)
        )
    }
}
