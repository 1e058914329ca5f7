/*
 * Fills the scaffold body for the image-recognition page with a dark, full-size Box that holds the
 * main content and the recognition dialog, both fed from the same state. Actions from each one go
 * through remembered lambdas to handleUiAction and handleDialogUiAction. Both receive the view
 * model, and the main content's handler also receives the search-stock launcher. Reading
 * uiState.value inside this composable makes it recompose when that State changes.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock.SearchStockContract
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.CustomGroupImageRecognitionDialog
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.data.CustomGroupImageRecognitionDialogUiAction
import com.privovio.publicfeature.ui.foundation.theme.colorFF252525

internal class CustomGroupImageRecognitionScaffoldContent(
    private val viewModel: CustomGroupImageRecognitionViewModel,
    private val searchStockLauncher: ManagedActivityResultLauncher<Unit, SearchStockContract.ResultData>,
    private val uiState: State<CustomGroupImageRecognitionUiState>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The background is applied before padding(innerPadding), so the dark color covers the
        // whole area, including the scaffold's insets, while the children are inset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorFF252525)
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on the view model and the launcher, so a new launcher produces a new handler
            // rather than one still holding the old launcher.
            val handleUiAction = remember(viewModel, searchStockLauncher) {
                {
                    action: CustomGroupImageRecognitionUiAction ->
                    handleUiAction(
                        action = action,
                        viewModel = viewModel,
                        searchStockLauncher = searchStockLauncher
                    )
                }
            }

            CustomGroupImageRecognitionContent(
                uiState = uiState.value,
                onUiAction = handleUiAction,
                modifier = Modifier
                    .fillMaxSize()
            )

            // The dialog handler needs only the view model, so it is keyed on that alone.
            val handleDialogUiAction = remember(viewModel) {
                {
                    action: CustomGroupImageRecognitionDialogUiAction ->
                    handleDialogUiAction(
                        action = action,
                        viewModel = viewModel
                    )
                }
            }

            // Gets the same uiState.value as the content, so both render from one snapshot of the
            // state in this composition.
            CustomGroupImageRecognitionDialog(
                uiState = uiState.value,
                onUiAction = handleDialogUiAction
            )
        }
    }
}
