/*
 * Shows a bottom-anchored dialog whose content comes from a view model that Koin supplies with the
 * given read status. The public composable collects that view model's UI state and passes it down.
 * The internal dialog picks an error, loading, empty or loaded body from the working state. The
 * loaded body then picks a guide or a summary bubble from the content type. Content-type changes
 * never alter local state: they go back to the view model as a ChangeContentType request, and the
 * screen changes only when a new state is emitted.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup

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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruMaterialInformationShowed
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.FirstTimeGuideDefaultView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.FirstTimeGuideFocalPointView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.MaterialInfoShadowView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.MaterialInfoSummariesView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable.StockGuruImageLottieView
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data.CustomGroupStockGuruMaterialInfoUiRequest
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data.CustomGroupStockGuruMaterialInfoUiState
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 自選股AI專家彈窗
 */
@Composable
internal fun CustomGroupStockGuruMaterialInfoDialog(
    readStatus: MaterialInfoReadStatus,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CustomGroupStockGuruMaterialInfoDialogViewModel = koinViewModel {
        // The read status reaches the view model only as a Koin construction parameter. A view
        // model already held for the same owner is reused, so a later, different readStatus does
        // not rebuild it.
        parametersOf(readStatus)
    }
) {
    // This collects only while the lifecycle is at least STARTED, and each emitted state triggers
    // a recomposition with the new value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // This composable holds no content-type state of its own. Each requested type is wrapped in a
    // request to the view model, and the view only changes when uiState changes.
    MaterialInfoInternalDialog(
        uiState = state,
        onClose = onClose,
        onShowMoreSummary = onShowMoreSummary,
        onChangeContentType = {
            viewModel.setUiRequest(CustomGroupStockGuruMaterialInfoUiRequest.ChangeContentType(it))
        },
        modifier = modifier
    )
}

@Composable
private fun MaterialInfoInternalDialog(
    uiState: CustomGroupStockGuruMaterialInfoUiState,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    onChangeContentType: (MaterialInfoContentType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable comes before the padding, so the tap-to-close area also covers the 50 dp
    // bottom strip. Taps that land inside the loaded view go to that view's own clickable first.
    Box(
        modifier = modifier
            .clickable(onClick = {
                onClose()
            })
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // This is declared before the state content, so the 350 dp shadow is drawn beneath every
        // branch, including Idle.
        MaterialInfoShadowView(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
        )
        // The Error branch only needs the type check. None of the error's own data is shown.
        when (val workingState = uiState.workingState) {
            is WorkingState.Error -> {
                ErrorView(modifier = Modifier.fillMaxSize())
            }
            // In Idle, nothing is added over the shadow, and the only action left is tapping to
            // close.
            WorkingState.Idle -> {

            }
            WorkingState.Loading -> {
                // The loading message is fixed here rather than taken from uiState.
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "資料載入中, 請稍候...",
                )
            }
            WorkingState.Loaded -> {
                // Summaries, read status and content type all come from the same state snapshot,
                // so they always match the emitted state.
                MaterialInfoLoadedView(
                    materialInfoSummaries = uiState.materialInfoSummaries,
                    readStatus = uiState.readStatus,
                    contentType = uiState.contentType,
                    onClose = onClose,
                    onShowMoreSummary = onShowMoreSummary,
                    onChangeContentType = onChangeContentType,
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun MaterialInfoLoadedView(
    materialInfoSummaries: List<MaterialInfoSummary>,
    readStatus: MaterialInfoReadStatus,
    contentType: MaterialInfoContentType,
    onClose: () -> Unit,
    onShowMoreSummary: () -> Unit,
    onChangeContentType: (MaterialInfoContentType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The bubble is hidden at first. The effect is keyed on Unit, so the 300 ms delay runs once
    // each time this view enters composition and does not restart on content-type changes. If the
    // state leaves Loaded and comes back, remember resets and the delay runs again.
    var isShowContent by remember {
        mutableStateOf(false)
    }
    LaunchedEffect(Unit) {
        delay(300)
        isShowContent = true
    }
    // The tap result depends on contentType. For example, the first tap on the Default guide
    // requests Summaries. Once the view model emits Summaries, the next tap closes. None ignores
    // taps.
    Box(
        modifier = modifier
            .clickable(onClick = {
                when (contentType) {
                    MaterialInfoContentType.FirstTimeGuide.Default -> {
                        onChangeContentType(MaterialInfoContentType.Summaries)
                    }
                    MaterialInfoContentType.FirstTimeGuide.FocalPoint,
                    MaterialInfoContentType.Summaries,
                    MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion -> {
                        onClose()
                    }
                    MaterialInfoContentType.None -> Unit
                }
            })
            .padding(start = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The animated image does not wait for isShowContent, so it appears straight away while
        // the bubble waits 300 ms.
        StockGuruImageLottieView(
            modifier = Modifier.align(Alignment.BottomEnd)
        )
        if (isShowContent) {
            // The 120 dp end padding keeps the bubble clear of the image anchored at the bottom
            // end.
            Box(
                modifier = Modifier
                    .padding(end = 120.dp, bottom = 60.dp)
                    .align(Alignment.BottomStart),
                contentAlignment = Alignment.TopStart
            ) {
                when (contentType) {
                    MaterialInfoContentType.FirstTimeGuide.Default -> {
                        // Finishing the guide here requests Summaries, the same as tapping the
                        // surrounding box.
                        FirstTimeGuideDefaultView(
                            stockGuruType = StockGuruType.CustomGroupStockGuru,
                            onSummaryViewed = {
                                onChangeContentType(MaterialInfoContentType.Summaries)
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    MaterialInfoContentType.FirstTimeGuide.FocalPoint -> {
                        // Here, unlike the Default guide, the guide view can close the dialog
                        // directly.
                        FirstTimeGuideFocalPointView(
                            stockGuruType = StockGuruType.CustomGroupStockGuru,
                            onClose = onClose,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    MaterialInfoContentType.Summaries -> {
                        // The log fires once each time the Summaries branch enters composition.
                        // Recompositions inside Summaries do not log again, but switching away and
                        // back does.
                        LaunchedEffect(Unit) {
                            analyticsAdapter.logCustomGroupStockGuruMaterialInformationShowed()
                        }
                        MaterialInfoSummariesView(
                            materialInfoSummaries = materialInfoSummaries,
                            readStatus = readStatus,
                            stockGuruType = StockGuruType.CustomGroupStockGuru,
                            onShowMoreSummary = onShowMoreSummary,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // None shows no bubble and ignores taps, so only the image and the outer close
                    // area remain.
                    MaterialInfoContentType.None -> Unit
                    // HoldingsSuggestion shows no bubble either, but a tap on the box still closes
                    // the dialog.
                    MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion -> Unit
                }
            }
        }
    }
}

/**
 * Previews call the loaded view directly with fixed data and no-op callbacks, so no view model or
 * Koin setup is needed.
 */
@Preview(device = Devices.NEXUS_5)
@Composable
private fun MaterialInfoLoadedViewGuidePreview() {
    PublicFeatureTheme {
        MaterialInfoLoadedView(
            materialInfoSummaries = emptyList(),
            readStatus = MaterialInfoReadStatus.FirstTimeRead.FocalPoint,
            contentType = MaterialInfoContentType.FirstTimeGuide.FocalPoint,
            onClose = {
                //do nothing
            },
            onShowMoreSummary = {
                //do nothing
            },
            onChangeContentType = {

            },
        )
    }
}

@Preview(device = Devices.NEXUS_5)
@Composable
private fun MaterialInfoLoadedViewSummariesPreview() {
    PublicFeatureTheme {
        // Two sample stock entries with UnreadToday let the summary list and read-status styling
        // be checked together.
        MaterialInfoLoadedView(
            materialInfoSummaries = listOf(
                MaterialInfoSummary.Stock(
                    stockId = "2330",
                    stockName = "台積電",
                    summary = "「收盤後，價、量指標分別表現為：指數收黑K，收在10仟105點之下，延續驅殼效應。前一天有做27175點作為小底，門檻則做10920甚至是10980點整數關卡，只要過不去就代表整體表現偏弱，短線守住 10等重要均線支撐，拉出"
                ),
                MaterialInfoSummary.Stock(
                    stockId = "2330",
                    stockName = "台積電",
                    summary = "美中議息區風險，短線偏向區間整理格局。"
                )
            ),
            readStatus = MaterialInfoReadStatus.UnreadToday,
            contentType = MaterialInfoContentType.Summaries,
            onClose = {
                //do nothing
            },
            onShowMoreSummary = {
                //do nothing
            },
            onChangeContentType = {

            },
        )
    }
}
