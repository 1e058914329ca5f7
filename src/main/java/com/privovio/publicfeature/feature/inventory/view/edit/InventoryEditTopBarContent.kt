/*
 * Draws the edit screen's top bar with a fixed title from string resources and turns a back press
 * into a ClickBack action, which is handed with the view model to handleUiAction.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView

private class InventoryEditTopBarContent(
    private val viewModel: InventoryEditViewModel
) {
    @Composable
    operator fun invoke() {
        // The back callback is remembered with viewModel as key, so it keeps its identity across
        // recompositions and is rebuilt only when a different view model is supplied.
        TopBarView(
            title = stringResource(R.string.public_feature_feature_inventory_edit_title),
            modifier = Modifier.fillMaxWidth(),
            onBackClick = remember(viewModel) {
                {
                    handleUiAction(
                        action = InventoryEditUiAction.ClickBack,
                        viewModel = viewModel
                    )
                }
            },
        )
    }
}
