/*
 * Shows an entry view driven by state held in a model delegate. AiChatEntryComponent collects the
 * delegate's state flow and passes it to AiChatEntryInternalView, which draws nothing when the
 * entry type is None and otherwise shows the fixed-area view with the state's icon type. User
 * actions flow back the other way: each AiChatEntryUiAction is mapped to an AiChatEntryUiRequest
 * and handed to the delegate through setUiRequest. Two previews render a default state and a Stock
 * state.
 */
package com.privovio.publicfeature.feature.aichat.view.entry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiAction
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiRequest
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiState
import com.privovio.publicfeature.feature.aichat.view.entry.fixed.AiChatEntryFixedAreaView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun AiChatEntryComponent(
    model: AiChatEntryModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED, so the view only recomposes with new
    // state while it is visible.
    val aiChatEntryUiState by model.aiChatEntryUiState.collectAsStateWithLifecycle()
    AiChatEntryInternalView(
        uiState = aiChatEntryUiState,
        onAction = {
            model.setUiRequest(it.toRequest())
        },
        modifier = modifier
    )
}

@Composable
fun AiChatEntryInternalView(
    uiState: AiChatEntryUiState,
    onAction: (action: AiChatEntryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early emits no UI at all, so the modifier is not applied and the component takes
    // no layout space.
    if (uiState.entryType == AiChatEntryType.None) {
        return
    }

    AiChatEntryFixedAreaView(
        iconType = uiState.iconType,
        onAction = onAction,
        modifier = modifier
    )
}

@Preview(
    showBackground = true,
    widthDp = 375,
    backgroundColor = 0xFF202020
)
@Composable
private fun AiChatEntryInternalViewNoneHiddenPreview() {
    val aiChatEntryUiState = AiChatEntryUiState()
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        AiChatEntryInternalView(
            uiState = aiChatEntryUiState,
            onAction = {}
        )
    }
}

@Preview(
    showBackground = true,
    widthDp = 375,
    backgroundColor = 0xFF202020
)
@Composable
private fun AiChatEntryInternalViewStockShownPreview() {
    val aiChatEntryUiState = AiChatEntryUiState(
        entryType = AiChatEntryType.Stock
    )
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        AiChatEntryInternalView(
            uiState = aiChatEntryUiState,
            onAction = {}
        )
    }
}

/**
 * Because this when is used as a returned expression, it must be exhaustive, so adding an action
 * without a matching branch fails to compile.
 */
private fun AiChatEntryUiAction.toRequest(): AiChatEntryUiRequest {
    return when (this) {
        AiChatEntryUiAction.OpenAiChatBottomSheetDialog -> AiChatEntryUiRequest.OpenAiChatBottomSheetDialog
    }
}
