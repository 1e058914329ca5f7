/*
 * Runs an image editor for the AI chat: it loads a source image, lets the user draw brush strokes
 * or crop it, and returns the path of the edited file. User actions from the stateless layout go
 * through toRequest and become view-model requests. Cancel skips the view model and goes straight
 * to the caller. The view model answers in two ways: with state, which is collected and rendered,
 * and with one-off events, which HandleEvent turns into a uCrop launch or a completion callback. A
 * finished crop comes back through the activity-result launcher as a CropResult request, which
 * closes the loop.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiAction
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiEvent
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiRequest
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiState
import com.privovio.publicfeature.feature.aichat.view.imageeditor.AiChatCustomColorPickerDialog
import com.privovio.publicfeature.feature.aichat.view.imageeditor.AiChatImageEditorBottomBar
import com.privovio.publicfeature.feature.aichat.view.imageeditor.AiChatImageEditorCanvas
import com.privovio.publicfeature.feature.aichat.view.imageeditor.AiChatImageEditorTopBar
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.getIntent
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point. The default view model is resolved from Koin with sourceImageUri as its parameter,
 * so the view model gets the URI at creation, while LoadImage only carries the Context needed to
 * read it.
 */
@Composable
fun AiChatImageEditorScreen(
    sourceImageUri: String,
    onComplete: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AiChatImageEditorViewModel = koinViewModel(
        parameters = { parametersOf(sourceImageUri) },
    ),
) {
    val context = LocalContext.current
    // Lifecycle-aware collection stops reading state while the screen is below the started state
    // and resumes on return, so the layout only recomposes while visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // uCrop 裁切結果回來：將輸出檔路徑交給 ViewModel
    val cropLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri out of the result Intent; a null Intent
            // leaves resultUri null and no request is sent.
            val resultUri = result.data?.let { UCrop.getOutput(it) }
            // If the user backs out of uCrop, resultCode is not RESULT_OK, nothing is sent, and
            // the view model keeps its previous image and history.
            resultUri?.path?.let { path ->
                viewModel.setUiRequest(AiChatImageEditorUiRequest.CropResult(path))
            }
        }
    }

    // 首次進入時載入原圖
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load request runs once when the screen enters composition and is
        // not repeated on recomposition.
        viewModel.setUiRequest(AiChatImageEditorUiRequest.LoadImage(context))
    }

    // Cancel is caught here because toRequest maps it to null; the safe call drops any null
    // request instead of sending it.
    InternalScreen(
        uiState = uiState,
        onAction = { action ->
            if (action == AiChatImageEditorUiAction.Cancel) {
                onCancel()
            } else {
                action.toRequest(context)
                    ?.let(viewModel::setUiRequest)
            }
        },
        modifier = modifier,
    )
    // Event handling sits beside the layout rather than inside it, so the one-off events are
    // consumed independently of which loadState branch is showing.
    HandleEvent(
        context = context,
        viewModel = viewModel,
        onComplete = onComplete,
        cropLauncher = cropLauncher::launch,
    )
}

/**
 * Consumes the view model's one-shot events. The Unit key starts collection once for this
 * composition, and collectLatest would cancel an unfinished handler if a newer event arrived. Both
 * handlers here return immediately, so each event is handled in full.
 */
@Composable
private fun HandleEvent(
    context: Context,
    viewModel: AiChatImageEditorViewModel,
    onComplete: (String) -> Unit,
    cropLauncher: (Intent) -> Unit,
) {
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is AiChatImageEditorUiEvent.LaunchCrop -> {
                    // Both paths come from the event, so the view model decides where the crop
                    // writes its output; the intent targets AiChatUCropActivity rather than
                    // uCrop's default activity.
                    val intent = UCrop.of(
                        Uri.fromFile(File(event.sourceFilePath)),
                        Uri.fromFile(File(event.destinationFilePath)),
                    )
                        .withOptions(buildUCropOptions())
                        .getIntent(context, AiChatUCropActivity::class.java)
                    // The result of this launch arrives in the cropLauncher callback in the
                    // screen, which then sends CropResult.
                    cropLauncher(intent)
                }

                is AiChatImageEditorUiEvent.Done -> onComplete(event.imageFilePath)
            }
        }
    }
}

// 將編輯器 UI Action 轉為 ViewModel 可接受的 Request；Cancel 直接由呼叫端處理
private fun AiChatImageEditorUiAction.toRequest(context: Context): AiChatImageEditorUiRequest? {
    // The when is exhaustive over the actions, so a new action type must be mapped here before it
    // compiles. Done and CropClick carry the Context because the view model needs it to write or
    // prepare files.
    return when (this) {
        AiChatImageEditorUiAction.Cancel -> null
        AiChatImageEditorUiAction.Undo -> AiChatImageEditorUiRequest.Undo
        AiChatImageEditorUiAction.Redo -> AiChatImageEditorUiRequest.Redo
        AiChatImageEditorUiAction.Done -> AiChatImageEditorUiRequest.Done(context)
        AiChatImageEditorUiAction.CropClick -> AiChatImageEditorUiRequest.CropClick(context)
        is AiChatImageEditorUiAction.ChangeMode -> AiChatImageEditorUiRequest.ChangeMode(mode = mode)
        is AiChatImageEditorUiAction.SelectColor -> AiChatImageEditorUiRequest.SelectColor(color = color)
        is AiChatImageEditorUiAction.AddCustomColor -> AiChatImageEditorUiRequest.AddCustomColor(color = color)
        is AiChatImageEditorUiAction.AddStroke -> AiChatImageEditorUiRequest.AddStroke(stroke = stroke)
    }
}

/**
 * Stateless layout driven only by uiState and one callback, which lets the previews render it
 * without a view model.
 */
@Composable
internal fun InternalScreen(
    uiState: AiChatImageEditorUiState,
    onAction: (AiChatImageEditorUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box is used so the processing overlay below can draw on top of the whole Column, including
    // the top bar.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorFF1E1E1E),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            AiChatImageEditorTopBar(
                canUndo = uiState.canUndo,
                canRedo = uiState.canRedo,
                onCancel = { onAction(AiChatImageEditorUiAction.Cancel) },
                onUndo = { onAction(AiChatImageEditorUiAction.Undo) },
                onRedo = { onAction(AiChatImageEditorUiAction.Redo) },
                onDone = { onAction(AiChatImageEditorUiAction.Done) },
            )
            Text(
                text = stringResource(id = R.string.public_feature_feature_ai_chat_image_editor_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = ColorFF999999,
                fontSize = 12.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
            )
            // Each branch takes weight(1f), so the main area fills the space between the hint text
            // and the bottom of the screen.
            when (uiState.loadState) {
                is WorkingState.Error -> {
                    ErrorView(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.public_feature_feature_ai_chat_image_editor_load_failed),
                    )
                }

                // Idle and Loading look the same, so the screen shows a spinner from the first
                // frame until the LoadImage request finishes.
                WorkingState.Idle,
                WorkingState.Loading -> {
                    LoadingView(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    )
                }

                WorkingState.Loaded -> {
                    // The loaded view appears only when a bitmap is present; with Loaded and a
                    // null workingImage this branch draws nothing.
                    uiState.workingImage?.let { bitmap ->
                        AiChatImageEditorLoadedView(
                            image = bitmap,
                            strokes = uiState.strokes,
                            mode = uiState.mode,
                            brushColor = uiState.brushColor,
                            customColors = uiState.customColors,
                            onAction = onAction,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }

        // Driven by processState, separate from loadState, so it can cover an already loaded image
        // with a half-transparent black layer during Done or crop work.
        if (uiState.processState == WorkingState.Loading) {
            LoadingView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorFF000000.copy(alpha = 0.5f)),
            )
        }
    }
}

/**
 * Shows the editing canvas and the bottom bar, and owns the custom-colour dialog. The dialog flag
 * is kept with remember rather than rememberSaveable, so it resets if the activity is recreated.
 */
@Composable
internal fun AiChatImageEditorLoadedView(
    image: ImageBitmap,
    strokes: List<AiChatImageEditOperation.BrushStroke>,
    mode: AiChatImageEditorMode,
    brushColor: AiChatBrushColor,
    customColors: List<AiChatBrushColor.Custom>,
    onAction: (AiChatImageEditorUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 自訂顏色選色彈出的開關（UI 狀態，留在 Screen）
    var showCustomColorDialog by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        // Canvas drawing is only enabled in Brush mode; each finished stroke is turned into an
        // AddStroke action, so the view model, not the canvas, keeps the stroke list that is
        // passed back in.
        AiChatImageEditorCanvas(
            image = image,
            strokes = strokes,
            brushColor = with(AiChatBrushColor) { brushColor.toComposeColor() },
            isBrushMode = mode == AiChatImageEditorMode.Brush,
            onStrokeAdded = { stroke -> onAction(AiChatImageEditorUiAction.AddStroke(stroke)) },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        )
        // onRequestCustomColor only sets the local flag; the view model hears nothing until the
        // user confirms a colour.
        AiChatImageEditorBottomBar(
            mode = mode,
            brushColor = brushColor,
            customColors = customColors,
            onColorSelected = { selected -> onAction(AiChatImageEditorUiAction.SelectColor(selected)) },
            onRequestCustomColor = { showCustomColorDialog = true },
            onCropClick = { onAction(AiChatImageEditorUiAction.CropClick) },
            onBrushClick = { onAction(AiChatImageEditorUiAction.ChangeMode(AiChatImageEditorMode.Brush)) },
        )
    }

    // On confirm, the picked Compose colour is stored as an ARGB Int inside
    // AiChatBrushColor.Custom before being sent, then the dialog closes. Dismissing closes it
    // without any action.
    if (showCustomColorDialog) {
        AiChatCustomColorPickerDialog(
            onConfirm = { picked ->
                onAction(AiChatImageEditorUiAction.AddCustomColor(AiChatBrushColor.Custom(picked.toArgb())))
                showCustomColorDialog = false
            },
            onDismiss = { showCustomColorDialog = false },
        )
    }
}

// toolbar 為 #1E1E1E、活動控制項為橘色、標題列文字白色
// 並開啟自由比例裁切、顯示底部控制列
internal fun buildUCropOptions(): UCrop.Options = UCrop.Options().apply {
    // The status bar uses the toolbar colour, so the crop screen's top edge reads as one dark
    // band.
    setToolbarColor(ColorFF1E1E1E.toArgb())
    setStatusBarColor(ColorFF1E1E1E.toArgb())
    setActiveWidgetColor(ColorFFFF7800.toArgb())
    setToolbarWidgetColor(ColorFFFFFFFF.toArgb())
    setFreeStyleCropEnabled(true)
    setHideBottomControls(false)
}

@Composable
@Preview(showBackground = true)
private fun InternalScreenLoadingPreview() {
    // Previews use the ChipK theme so the shared components pick up theme values even though this
    // screen mostly uses fixed colours.
    PublicFeatureTheme(ThemeType.ChipK) {
        InternalScreen(
            uiState = AiChatImageEditorUiState(
                loadState = WorkingState.Loading,
            ),
            onAction = {},
        )
    }
}

/**
 * Shows a Loaded state with one stroke and Crop mode; with canUndo true and canRedo false, the top
 * bar renders Undo enabled and Redo disabled.
 */
@Composable
@Preview(showBackground = true)
private fun InternalScreenLoadedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // The fixed 360×640 dp size gives the weighted areas a bounded height to split inside the
        // preview.
        InternalScreen(
            uiState = AiChatImageEditorUiState(
                loadState = WorkingState.Loaded,
                strokes = listOf(
                    AiChatImageEditOperation.BrushStroke(
                        points = listOf(Offset(0.3f, 0.3f), Offset(0.7f, 0.7f)),
                        colorArgb = with(AiChatBrushColor) { AiChatBrushColor.Red.toComposeColor() }.toArgb(),
                        widthFraction = 0.01f,
                    ),
                ),
                mode = AiChatImageEditorMode.Crop,
                brushColor = AiChatBrushColor.Blue,
                canUndo = true,
                canRedo = false,
            ),
            onAction = {},
            modifier = Modifier
                .width(360.dp)
                .height(640.dp),
        )
    }
}

/**
 * A blank 300×200 ImageBitmap lets the loaded view render without decoding a file. Crop mode makes
 * isBrushMode false, so the canvas shows no drawing.
 */
@Composable
@Preview(showBackground = true)
private fun AiChatImageEditorLoadedViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        AiChatImageEditorLoadedView(
            image = ImageBitmap(width = 300, height = 200),
            strokes = emptyList(),
            mode = AiChatImageEditorMode.Crop,
            brushColor = AiChatBrushColor.Red,
            customColors = emptyList(),
            onAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .height(480.dp),
        )
    }
}
