/*
 * Lays out the edit screen body inside the scaffold padding, with the main content filling the box
 * and a result toast pinned to the bottom centre. Both forward user actions through matching
 * handlers: each logs an analytics event against the current UI state, then turns the action into
 * a UI request on the view model. The three state holders are read through value during
 * composition, so changes to them recompose this content.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState

@Suppress("unused")
internal class PaddedScreenContent(
    private val uiState: State<EditCustomGroupContentUiState>,
    private val viewModel: EditCustomGroupContentViewModel,
    private val imageRecognitionState: State<EditCustomGroupContentUiState.ImageRecognitionState>,
    private val emptyUiState: State<EditCustomGroupContentEmptyUiState>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on the State holder rather than its value, so the lambda survives state
            // changes yet still reads uiState.value when invoked, which logs against the latest
            // state.
            val onUiAction: (EditCustomGroupContentUiAction) -> Unit =
                remember(uiState, viewModel) {
                    { action ->
                        logAnalyticsEvent(action, uiState.value)
                        viewModel.uiRequest = action.toUiRequest()
                    }
                }

            InternalScreen(
                uiState.value,
                imageRecognitionState.value,
                emptyUiState.value,
                onUiAction,
                Modifier.fillMaxSize(),
            )

            // The toast is placed after InternalScreen in the same Box, so it draws above the
            // content.
            val editResultToastState = uiState.value.editResultToastState
            val onToastAction: (EditCustomGroupContentUiAction) -> Unit =
                remember(uiState, viewModel) {
                    { action ->
                        logAnalyticsEvent(action, uiState.value)
                        viewModel.uiRequest = action.toUiRequest()
                    }
                }

            EditResultToastView(
                editResultToastState,
                onToastAction,
                Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
