/*
 * Shows a bottom-anchored dialog of material-info summaries for a custom group, driven by a view
 * model's UI state. The public entry point collects that state and passes it to a private
 * stateless screen. That screen picks error, loading, nothing or loaded content from the working
 * state. The loaded view waits 300 ms before showing the summaries, then logs an analytics event
 * when they appear. Tapping the dialog area calls onClose.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupMaterialInformationShowed
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoGuideImageLottieView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoShadowView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable.MaterialInfoSummariesView
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup.data.AiChatCustomGroupMaterialInfoUiState
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Dialog of custom group summary.
 */
@Composable
fun AiChatCustomGroupMaterialInfoDialog(
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AiChatCustomGroupMaterialInfoDialogViewModel = koinViewModel(),
) {
    // Collection follows the lifecycle, so no new states are gathered while the host is below
    // started. Reading value here recomposes this function on each new UI state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // InternalScreen receives only plain state and callbacks, so it can be composed with no view
    // model at all.
    InternalScreen(
        uiState = state,
        onClose = onClose,
        onShowMoreSummary = onShowMoreSummary,
        modifier = modifier,
    )
}

@Composable
private fun InternalScreen(
    uiState: AiChatCustomGroupMaterialInfoUiState,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole box is clickable, so a tap on any part not handled by a child closes the dialog.
    // The 50dp bottom padding lifts every child off the bottom edge, and children are stacked at
    // bottom center.
    Box(
        modifier = modifier
            .clickable {
                onClose.invoke()
            }
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The shadow is placed first in the box, so every state view below is drawn on top of it.
        MaterialInfoShadowView(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
        )

        // Idle draws nothing, which leaves only the shadow visible until loading starts.
        when (uiState.workingState) {
            is WorkingState.Error -> {
                ErrorView(modifier = Modifier.fillMaxSize())
            }

            WorkingState.Idle -> Unit

            WorkingState.Loading -> {
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "資料載入中, 請稍候...",
                )
            }

            WorkingState.Loaded -> {
                MaterialInfoLoadedView(
                    materialInfoSummaries = uiState.materialInfoSummaries,
                    onClose = onClose,
                    onShowMoreSummary = onShowMoreSummary,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

@Composable
private fun MaterialInfoLoadedView(
    materialInfoSummaries: List<MaterialInfoSummary>,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This flag starts false every time the loaded view enters composition, so the summaries stay
    // hidden for the first 300 ms.
    var isShowContent by remember { mutableStateOf(false) }
    // With the Unit key this runs once per entry into composition. If the view leaves the
    // composition before the delay ends, the coroutine is cancelled and the content is never
    // shown.
    LaunchedEffect(Unit) {
        delay(300L)
        isShowContent = true
    }

    // This box has its own click handler calling onClose, so taps inside it close the dialog too.
    Box(
        modifier = modifier
            .clickable {
                onClose.invoke()
            }
            .padding(start = 32.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The guide animation is drawn first at bottom end, and the summaries box is drawn after
        // it.
        MaterialInfoGuideImageLottieView(
            modifier = Modifier.align(Alignment.BottomEnd),
        )
        if (isShowContent) {
            // The 120dp end padding keeps the summaries box away from the right side, where the
            // guide animation is aligned.
            Box(
                modifier = Modifier
                    .padding(end = 120.dp, bottom = 60.dp)
                    .align(Alignment.BottomStart),
                contentAlignment = Alignment.TopStart,
            ) {
                // Because this sits inside the isShowContent branch, the event is logged only
                // after the delay has revealed the content. It logs once each time the box enters
                // composition.
                LaunchedEffect(Unit) {
                    analyticsAdapter.logAiChatCustomGroupMaterialInformationShowed()
                }
                // The custom-group empty text is passed along for the summaries view to use when
                // the list has no entries.
                MaterialInfoSummariesView(
                    modifier = Modifier.fillMaxWidth(),
                    materialInfoSummaries = materialInfoSummaries,
                    emptySummaryText = stringResource(id = R.string.public_feature_feature_ai_chat_material_info_custom_group_empty_text),
                    onShowMoreSummary = onShowMoreSummary,
                )
            }
        }
    }
}

@Preview
@Composable
private fun MaterialInfoLoadedViewPreview() {
    // The preview renders the loaded view with an empty summary list, wrapped in the ChipK theme.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        MaterialInfoLoadedView(
            materialInfoSummaries = emptyList(),
            onClose = {},
            onShowMoreSummary = {},
        )
    }
}
