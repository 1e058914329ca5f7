/*
 * Shows the inventory stock-guru material info dialog: a full-area tappable overlay with a shadow
 * strip, a Lottie character and a speech-bubble style content panel near the bottom. The public
 * entry obtains a Koin view model keyed by the given read status, observes its UI state, and
 * passes it to a stateless screen that switches on the working state. When loaded, the content
 * view picks one of several panels from the current content type and reports type changes back to
 * the view model as requests, which then come back as new state. Taps either advance the
 * first-time guide to the summaries or close the dialog.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruMaterialInformationShowed
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.FirstTimeGuideDefaultView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.FirstTimeGuideFocalPointView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.FirstTimeGuideHoldingsSuggestionView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.MaterialInfoShadowView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.MaterialInfoSummariesView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.StockGuruImageLottieView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data.InventoryStockGuruMaterialInfoUiRequest
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data.InventoryStockGuruMaterialInfoUiState
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point; the default view model is resolved through Koin with readStatus as its constructor
 * parameter, so the caller's read status seeds the initial state, while later content-type changes
 * come only from the view model's state.
 */
@Composable
internal fun InventoryStockGuruMaterialInformationDialog(
    readStatus: MaterialInfoReadStatus,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
    model: InventoryStockGuruMaterialInfoDialogViewModel = koinViewModel(parameters = {
        parametersOf(readStatus)
    })
) {
    // Collection follows the lifecycle, so state updates pause while the host is below the started
    // state and resume with the latest value.
    val state by model.uiState.collectAsStateWithLifecycle()
    InternalScreen(
        state = state,
        onClose = onClose,
        onShowMoreSummary = onShowMoreSummary,
        onContentTypeChange = { contentType ->
            model.setUiRequest(InventoryStockGuruMaterialInfoUiRequest.ChangeContentType(contentType))
        },
        modifier = modifier
    )
}

/**
 * Stateless: chooses what to draw purely from state.workingState, and forwards all user actions
 * through the callbacks.
 */
@Composable
private fun InternalScreen(
    state: InventoryStockGuruMaterialInfoUiState,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    onContentTypeChange: (MaterialInfoContentType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole area closes the dialog on tap; the inner loaded view has its own clickable, which
    // takes taps that land on it instead of this one.
    Box(
        modifier = modifier
            .clickable(onClick = onClose)
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Drawn first inside a bottom-centred box, so the 350dp shadow strip lies behind whichever
        // state view follows.
        MaterialInfoShadowView(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
        )

        // Idle draws nothing beyond the shadow; Loading and Error fill the box in place of the
        // content.
        when (state.workingState) {
            is WorkingState.Idle -> {}
            is WorkingState.Loading -> {
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "資料載入中, 請稍候..."
                )
            }

            is WorkingState.Loaded -> {
                // Only the Loaded branch passes the summaries, read status and content type down;
                // other states ignore them.
                MaterialInfoLoadedView(
                    list = state.materialInfoSummaries,
                    status = state.readStatus,
                    type = state.contentType,
                    onClose = onClose,
                    onShowMoreSummary = onShowMoreSummary,
                    onContentTypeChange = onContentTypeChange,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is WorkingState.Error -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Lays out the character image and, after a short delay, the panel that matches the content type;
 * the same type also decides what a tap on the background does.
 */
@Composable
private fun MaterialInfoLoadedView(
    list: List<MaterialInfoSummary>,
    status: MaterialInfoReadStatus,
    type: MaterialInfoContentType,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    onContentTypeChange: (MaterialInfoContentType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Held only while this view stays in composition, so leaving Loaded and returning hides the
    // panel again and restarts the delay.
    var isShowContent by remember {
        mutableStateOf(false)
    }
    // Show the content shortly after the view appears
    LaunchedEffect(key1 = Unit) {
        // 300 ms; keyed on Unit, so a content-type change does not restart the delay or hide the
        // panel again.
        delay(300)
        isShowContent = true
    }
    Box(
        modifier = modifier
            .clickable {
                // Tap rules: the first-time guide Default step moves on to Summaries, the other
                // three types close the dialog, and None ignores the tap.
                when (type) {
                    MaterialInfoContentType.None -> {}
                    MaterialInfoContentType.FirstTimeGuide.Default -> {
                        onContentTypeChange(MaterialInfoContentType.Summaries)
                    }

                    MaterialInfoContentType.Summaries -> {
                        onClose.invoke()
                    }

                    MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion -> {
                        onClose.invoke()
                    }

                    MaterialInfoContentType.FirstTimeGuide.FocalPoint -> {
                        onClose.invoke()
                    }
                }
            }
            .padding(start = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn whether or not isShowContent is set, so the character shows during the 300 ms
        // before the panel appears.
        StockGuruImageLottieView(modifier = Modifier.align(Alignment.BottomEnd))
        if (isShowContent) {
            // The end and bottom padding keep the bottom-start panel out of the bottom-end corner
            // where the character is drawn.
            Box(
                modifier = Modifier
                    .padding(end = 120.dp, bottom = 60.dp)
                    .align(Alignment.BottomStart)
            ) {
                // None draws no panel, leaving only the character, and a tap on it does nothing.
                when (type) {
                    is MaterialInfoContentType.None -> {
                    }

                    is MaterialInfoContentType.Summaries -> {
                        // Runs once each time the Summaries branch enters composition, for example
                        // right after Default moves on to Summaries, and not on every
                        // recomposition with the same type.
                        LaunchedEffect(Unit) {
                            analyticsAdapter.logInventoryStockGuruMaterialInformationShowed()
                        }
                        // Only this panel uses the summary list and read status; the guide panels
                        // get just the guru type and a callback.
                        MaterialInfoSummariesView(
                            materialInfoSummaries = list,
                            readStatus = status,
                            stockGuruType = StockGuruType.InventoryStockGuru,
                            onShowMoreSummary = onShowMoreSummary,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    is MaterialInfoContentType.FirstTimeGuide.Default -> {
                        // Its own click leads to the same Summaries step as a tap on the
                        // background while the type is Default.
                        FirstTimeGuideDefaultView(
                            stockGuruType = StockGuruType.InventoryStockGuru,
                            onSummaryViewed = { onContentTypeChange(MaterialInfoContentType.Summaries) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    is MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion -> {
                        // This guide step, like FocalPoint below, can only close the dialog and
                        // never moves to another type.
                        FirstTimeGuideHoldingsSuggestionView(
                            stockGuruType = StockGuruType.InventoryStockGuru,
                            onClose = onClose,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    is MaterialInfoContentType.FirstTimeGuide.FocalPoint -> {
                        FirstTimeGuideFocalPointView(
                            stockGuruType = StockGuruType.InventoryStockGuru,
                            onClose = onClose,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the Summaries panel with three sample summaries that differ only in background
 * colour, all unread, and a read status for a user who has not finished the guide.
 */
@Preview(device = Devices.PIXEL)
@Composable
private fun MaterialInfoLoadedViewSummariesPreview() = PublicFeatureTheme {
    MaterialInfoLoadedView(
        list = listOf(
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            ),
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            ),
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            )
        ),
        status = MaterialInfoReadStatus.UnreadToday,
        type = MaterialInfoContentType.Summaries,
        onClose = {},
        onShowMoreSummary = {},
        onContentTypeChange = {},
        modifier = Modifier.padding(bottom = 32.dp, start = 32.dp, end = 120.dp)
    )
}

/**
 * Same sample data as the Summaries preview, but with the HoldingsSuggestion type, whose panel
 * ignores the list and the read status.
 */
@Preview(device = Devices.PIXEL)
@Composable
private fun MaterialInfoLoadedViewGuidePreview() = PublicFeatureTheme {
    MaterialInfoLoadedView(
        list = listOf(
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            ),
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            ),
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "持股設定",
                summary = "加入持股後，AI 投資組合分析報告將能提供更豐富的分析資訊。"
            )
        ),
        status = MaterialInfoReadStatus.UnreadToday,
        type = MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion,
        onClose = {},
        onShowMoreSummary = {},
        onContentTypeChange = {},
        modifier = Modifier.padding(bottom = 32.dp, start = 32.dp, end = 120.dp)
    )
}
