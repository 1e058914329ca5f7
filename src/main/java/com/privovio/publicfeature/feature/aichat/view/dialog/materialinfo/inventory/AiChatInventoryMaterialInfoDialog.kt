/*
 * Shows a dialog of material information for held stocks in the AI chat. The view model's UI state
 * is collected with the lifecycle and passed to a stateless screen. That screen draws a fixed
 * bottom shadow and, depending on the working state, shows nothing, an error, a loading screen or
 * the loaded summaries. The loaded view waits 300 ms before showing the summaries, then logs one
 * analytics event. A tap anywhere on the outer areas closes the dialog.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryMaterialInformationShowed
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoGuideImageLottieView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoShadowView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoSummariesView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory.data.AiChatInventoryMaterialInfoUiState
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel

/**
 * ai chat 持有股票資料說明
 *
 * @param onClose 關閉
 * @param onShowMoreSummary 顯示全部摘要
 * @param viewModel ViewModel注入
 */
@Composable
fun AiChatInventoryMaterialInfoDialog(
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AiChatInventoryMaterialInfoDialogViewModel = koinViewModel()
) {
    // Collection follows the host lifecycle, so updates stop while it is below the default active
    // state, and reading value recomposes this function when the state changes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    InternalScreen(
        state = uiState,
        onClose = onClose,
        onShowMoreSummary = onShowMoreSummary,
        modifier = modifier
    )
}

/**
 * Takes only plain state and callbacks, so it does not touch the view model.
 */
@Composable
private fun InternalScreen(
    state: AiChatInventoryMaterialInfoUiState,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable comes before the padding, so the 50 dp bottom margin is also part of the
    // tappable area that calls onClose.
    Box(
        modifier = modifier
            .clickable {
                onClose()
            }
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Declared first, so it is drawn beneath whichever state view follows in the same Box.
        MaterialInfoShadowView(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
        )
        when (state.workingState) {
            // Idle adds nothing, so only the shadow is visible.
            WorkingState.Idle -> {}
            is WorkingState.Error -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize()
                )
            }

            WorkingState.Loading -> {
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "資料載入中, 請稍候..."
                )
            }

            WorkingState.Loaded -> {
                MaterialInfoLoadedView(
                    materialInfoSummaries = state.materialInfoSummaries,
                    onClose = onClose,
                    onShowMoreSummary = onShowMoreSummary,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
internal fun MaterialInfoLoadedView(
    materialInfoSummaries: List<MaterialInfoSummary>,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remembered flag survives recomposition but resets when this view leaves composition, for
    // example if the state goes back to Loading, so the delay runs again on the next Loaded.
    val isShowContent = remember { mutableStateOf(false) }
    // The Unit key starts the effect once each time the view enters composition. If the view
    // leaves before 300 ms, the effect is cancelled and the flag stays false.
    LaunchedEffect(Unit) {
        delay(300)
        isShowContent.value = true
    }
    Box(
        modifier = modifier
            .clickable {
                onClose()
            }
            .padding(start = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the summaries, so the guide animation is drawn under them and sits at
        // the bottom end corner.
        MaterialInfoGuideImageLottieView(
            modifier = Modifier.align(Alignment.BottomEnd)
        )
        if (isShowContent.value) {
            // The 120 dp end padding keeps the summaries off the end side where the animation is
            // aligned. The 60 dp bottom padding lifts them above the bottom edge.
            Box(
                modifier = Modifier
                    .padding(end = 120.dp, bottom = 60.dp)
                    .align(Alignment.BottomStart),
                contentAlignment = Alignment.TopStart
            ) {
                // Placed inside the flag check, so the event is logged only after the content
                // appears, and once per appearance.
                LaunchedEffect(Unit) {
                    analyticsAdapter.logAiChatInventoryMaterialInformationShowed()
                }

                // The inventory-specific empty text is resolved here and passed to the shared
                // summaries view for when the list has no entries.
                MaterialInfoSummariesView(
                    materialInfoSummaries = materialInfoSummaries,
                    emptySummaryText = stringResource(R.string.public_feature_feature_ai_chat_material_info_inventory_empty_text),
                    onShowMoreSummary = onShowMoreSummary,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Renders the loaded view with an empty list and no-op callbacks under the ChipK theme.
 */
@Preview
@Composable
private fun MaterialInfoLoadedViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        MaterialInfoLoadedView(
            materialInfoSummaries = emptyList(),
            onClose = {
            },
            onShowMoreSummary = {
            }
        )
    }
}
