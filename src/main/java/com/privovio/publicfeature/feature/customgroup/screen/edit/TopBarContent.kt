/*
 * Renders the edit screen's top bar. Dismissal goes straight to onDismiss, while the edit click
 * first logs an analytics event and then asks the view model to open the edit-group bottom sheet.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistEditClicked
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiRequest

@Suppress("unused")
internal class TopBarContent(
    private val onDismiss: () -> Unit,
    private val viewModel: EditCustomGroupContentViewModel
) {
    @Composable
    operator fun invoke() {
        // Keyed on viewModel, so the same lambda instance is reused across recompositions until a
        // different view model is passed in.
        val onClick: () -> Unit = remember(viewModel) {
            {
                logSwlWatchlistEditClicked(analyticsAdapter)
                viewModel.uiRequest = EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet
            }
        }

        TopBarRow(
            onDismiss,
            onClick
        )
    }
}
