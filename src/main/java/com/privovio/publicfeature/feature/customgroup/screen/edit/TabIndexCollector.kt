/*
 * Adapts a flow of tab indices into UI actions: each emitted index is wrapped as a ClickTab action
 * and passed synchronously to onUiAction.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal class TabIndexCollector(
    private val onUiAction: (EditCustomGroupContentUiAction) -> Unit
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onUiAction(EditCustomGroupContentUiAction.ClickTab(value))
    }
}
