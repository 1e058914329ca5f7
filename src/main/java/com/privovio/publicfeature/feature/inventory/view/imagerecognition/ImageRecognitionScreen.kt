/*
 * Runs a screenshot-based inventory import flow in Compose, in which the user picks images, has
 * them analysed, then reviews and stores the recognised holdings. The public entry composable
 * collects ViewModel state and passes it to a stateless private overload, which draws a step
 * progress bar and then either the upload view or the result view. A separate dialog composable
 * sits over it and shows whichever dialog the state names. Taps become UI actions, which
 * handleUiAction turns into analytics logs plus ViewModel requests. The ViewModel's one-shot
 * events are collected by HandleUiEvent into a collector that holds the picker, browser and offset
 * launchers and the close and store callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.*
import com.privovio.publicfeature.feature.crm.view.CrmActivity
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.dialog.InventoryUploadFailedDialog
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.BrokerImageRecognitionFailedDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.ImageRecognitionAnalysisFailureDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.ImageRecognitionLoadingDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.ImageRecognitionPartialAnalysisFailureDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.ImageRecognitionReachUploadLimitDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog.ImageRecognitionSellDescriptionDialog
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition.ImageRecognitionPartialRecognitionSuccessView
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition.ImageRecognitionRecognitionResultView
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage.ImageRecognitionUploadImageView
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.*
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.InventoryClosePositionsDialog
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiAction
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import java.util.Calendar
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateful entry point. The ViewModel default is resolved through Koin with the broker and the
 * close-positions flag as creation parameters. Because a ViewModel is kept per owner, those
 * parameters only take effect the first time it is created; passing a different broker later does
 * not rebuild it. Page exits and a successful store never come straight from this screen's
 * buttons. They arrive as ViewModel events, which HandleUiEvent turns into calls to onClosePage
 * and onStoreSuccess. Manual editing is the exception, as the dialogs call onEditManually
 * directly.
 */
@Composable
fun ImageRecognitionScreen(
    broker: InventoryImageRecognitionBroker,
    isShowClosePositionsDialog: Boolean,
    onClosePage: () -> Unit,
    onEditManually: () -> Unit,
    onStoreSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ImageRecognitionViewModel = koinViewModel(
        parameters = {
            parametersOf(broker, isShowClosePositionsDialog)
        }
    )
) {
    // Lifecycle-aware collection stops updating uiState while the lifecycle is below STARTED, so
    // the UI and the failure logging below only react to state changes while the screen is
    // visible.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Captured here so that handleUiAction, which is not composable, can start the feedback
    // activity with it.
    val context = LocalContext.current
    val extensionColorScheme = LocalExtensionColorScheme.current

    // Keyed on the dialog value, so a failure is logged once each time displayDialog changes to
    // one of these types. Recompositions that keep the same dialog do not log it again, but
    // leaving and re-entering that dialog does.
    LaunchedEffect(key1 = uiState.displayDialog) {
        // Only the two broker-side failures are logged here, each with its own reason label. Every
        // other dialog type is ignored by this effect.
        when (uiState.displayDialog) {
            ImageRecognitionDialogType.BrokerUploadImageReachLimit -> {
                analyticsAdapter.logInvImageRecognitionFailed(broker.id, "次數上限")
            }
            ImageRecognitionDialogType.BrokerImageRecognitionFailed -> {
                analyticsAdapter.logInvImageRecognitionFailed(broker.id, "全數失敗")
            }
            else -> Unit
        }
    }

    // The back arrow does not call onClosePage itself. It sends ClosePage to the ViewModel, which
    // decides whether and when to emit the close event.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopBarView(
                topBarTitleName = "上傳庫存截圖",
                onClickBack = { viewModel.setUiRequest(ImageRecognitionUiRequest.ClosePage) }
            )
        },
        backgroundColor = extensionColorScheme.surfaceBackground1
    ) {
        // The Box stacks its children and draws later ones on top, so the dialog composed after
        // the screen content appears above it. The Scaffold's inner padding keeps both below the
        // top bar.
        Box(modifier = Modifier.fillMaxSize().padding(it)) {
            // Resolves to the private stateless overload because of the uiState and onUiAction
            // arguments. The lambda routes every user action through handleUiAction together with
            // the current context and ViewModel.
            ImageRecognitionScreen(
                broker = broker,
                uiState = uiState,
                onUiAction = { action -> handleUiAction(context, action, viewModel) },
                modifier = Modifier.fillMaxSize()
            )
            // Draws nothing when the state's dialog is None. Otherwise it renders the matching
            // dialog over the screen.
            ImageRecognitionDialog(broker, uiState, viewModel, onEditManually)
        }
    }

    // Must be composed on every recomposition so that its activity-result launchers stay
    // registered. Its collection effect keeps running for as long as this screen is composed.
    HandleUiEvent(
        flow = viewModel.uiEvent,
        viewModel = viewModel,
        onClosePage = onClosePage,
        onStoreSuccess = onStoreSuccess
    )

    // Runs whenever this composable enters composition. It logs the page entry and asks the
    // ViewModel to open the picker straight away, so the user lands in image selection without a
    // tap. It stands after HandleUiEvent: the event goes out without replay, so the collector must
    // have started first.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logInvImageRecognitionUploadImagePageEntered(broker.id)
        viewModel.setUiRequest(ImageRecognitionUiRequest.PickImage)
    }
}

/**
 * Stateless body that only reads the given state and reports user intents through onUiAction. This
 * keeps it usable from the previews at the end of the file with a hand-built state and a no-op
 * callback.
 */
@Composable
private fun ImageRecognitionScreen(
    broker: InventoryImageRecognitionBroker,
    uiState: ImageRecognitionUiState,
    onUiAction: (ImageRecognitionUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The order top to bottom is: optional partial-success banner, step progress bar, then the
    // content for the current step.
    Column(modifier = modifier) {
        // The banner appears only while on the upload step with the partial-success flag set. On
        // the result step, the flag is ignored.
        if (uiState.currentStep is ImageRecognitionStep.UploadImage &&
            uiState.showPartialRecognitionSuccessHint
        ) {
            ImageRecognitionPartialRecognitionSuccessHint()
        }

        // Driven by the same currentStep as the content below, so the bar and the visible view
        // always agree on the step.
        ImageRecognitionStepProgressBar(
            step = uiState.currentStep,
            modifier = Modifier.fillMaxWidth()
        )

        // UploadImage is matched by type and RecognitionResult by identity, so new step kinds need
        // a branch here to show any content.
        when (val currentStep = uiState.currentStep) {
            is ImageRecognitionStep.UploadImage -> {
                val uploadImages = uiState.uploadImages
                // The partial-success view differs from the normal upload view by adding a
                // per-image re-upload callback and a save-current-result callback. Removing,
                // adding, browsing and analysing map to the same actions in both views.
                if (uiState.showPartialRecognitionSuccessHint) {
                    ImageRecognitionPartialRecognitionSuccessView(
                        uploadImages = uploadImages,
                        onBrowseImage = { index ->
                            onUiAction(ImageRecognitionUiAction.BrowseImage(index))
                        },
                        onRemoveImage = { index ->
                            onUiAction(ImageRecognitionUiAction.RemoveImage(index, broker.id))
                        },
                        onReUploadImage = { index ->
                            onUiAction(ImageRecognitionUiAction.ReUploadImage(index))
                        },
                        onAddImage = { onUiAction(ImageRecognitionUiAction.AddImage(broker.id)) },
                        onLoadingImageFinished = { index ->
                            onUiAction(ImageRecognitionUiAction.ImageLoaded(index))
                        },
                        onSaveClicked = {
                            onUiAction(ImageRecognitionUiAction.SavePartialResult)
                        },
                        onAnalysisClicked = {
                            onUiAction(
                                ImageRecognitionUiAction.StartAnalysis(
                                    broker.id,
                                    uiState.uploadImages.size
                                )
                            )
                        },
                        onFeedbackClicked = { onUiAction(ImageRecognitionUiAction.Feedback(broker.id)) }
                    )
                } else {
                    // StartAnalysis carries the image count read when clicked, which
                    // handleUiAction logs as the analysis count. For example, three images in the
                    // list log a count of 3.
                    ImageRecognitionUploadImageView(
                        uploadImages = uploadImages,
                        onBrowseImage = { index ->
                            onUiAction(ImageRecognitionUiAction.BrowseImage(index))
                        },
                        onRemoveImage = { index ->
                            onUiAction(ImageRecognitionUiAction.RemoveImage(index, broker.id))
                        },
                        onAddImage = { onUiAction(ImageRecognitionUiAction.AddImage(broker.id)) },
                        onLoadingImageFinished = { index ->
                            onUiAction(ImageRecognitionUiAction.ImageLoaded(index))
                        },
                        onAnalysisClicked = {
                            onUiAction(
                                ImageRecognitionUiAction.StartAnalysis(
                                    broker.id,
                                    uiState.uploadImages.size
                                )
                            )
                        },
                        onFeedbackClicked = { onUiAction(ImageRecognitionUiAction.Feedback(broker.id)) }
                    )
                }
            }
            // Shows the recognised holdings for review. Item edits and store toggles go back as
            // requests, so the ViewModel owns every change to the result.
            ImageRecognitionStep.RecognitionResult -> {
                // May be null. The result view receives it as-is and handles the null case itself.
                val recognitionResult = uiState.recognitionResult
                ImageRecognitionRecognitionResultView(
                    recognitionResult = recognitionResult,
                    onSellDescriptionClicked = {
                        onUiAction(ImageRecognitionUiAction.SellDescriptionClicked)
                    },
                    onItemValueChanged = { item, field, value, resultState ->
                        onUiAction(
                            ImageRecognitionUiAction.ChangeRecognitionItemValue(
                                item,
                                field,
                                value,
                                resultState
                            )
                        )
                    },
                    onItemStoreClicked = { item, resultState ->
                        onUiAction(
                            ImageRecognitionUiAction.ChangeRecognitionItemStoreState(
                                brokerId = broker.id,
                                item = item,
                                state = resultState
                            )
                        )
                    },
                    onStoreResultClicked = {
                        val recognitionResult1 = uiState.recognitionResult
                        if (recognitionResult1 != null) {
                            // Sent only when a result exists at click time. StoreRecognitionResult
                            // needs a non-null result so that handleUiAction can count its lists,
                            // and a click with no result is silently dropped.
                            onUiAction(
                                ImageRecognitionUiAction.StoreRecognitionResult(
                                    broker.id,
                                    recognitionResult1
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Full-width banner in the scheme's error colour with white centred text. It is shown above the
 * progress bar when some images failed recognition.
 */
@Composable
private fun ImageRecognitionPartialRecognitionSuccessHint(modifier: Modifier = Modifier) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = extensionColorScheme.textAndIconError)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // includeFontPadding = true keeps the platform's extra font padding. The other texts in
        // this file set the same style, so their line heights match.
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_image_recognition_partial_recognition_success),
            color = Color.White,
            fontSize = 14.sp,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = true
                )
            )
        )
    }
}

/**
 * Draws every step from ImageRecognitionStep.getAll() in order, with a divider between each pair,
 * centred in a padded row. With n steps, there are n minus 1 dividers.
 */
@Composable
private fun ImageRecognitionStepProgressBar(
    step: ImageRecognitionStep,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val extensionColorScheme = LocalExtensionColorScheme.current
        // Each step is compared to the current step by stepValue. For example, if the current
        // stepValue is 2, a step with value 1 is finished, value 2 is the active step, and a
        // higher value is not yet reached.
        ImageRecognitionStep.getAll().forEachIndexed { index, croppingStep ->
            val isOnStep = croppingStep.stepValue == step.stepValue
            // 完成的步驟
            val hasFinishedStep = croppingStep.stepValue < step.stepValue
            // Called through the private composable of the same name below. The finished and
            // on-step flags choose the check icon or the numbered circle and the colours.
            ImageRecognitionStep(
                step = croppingStep,
                isOnStep = isOnStep,
                hasFinishedStep = hasFinishedStep
            )
            // Skips the divider after the last step, so dividers only sit between steps.
            if (index != ImageRecognitionStep.getAll().lastIndex) {
                // The divider takes its colour from the step on its left. A divider turns to the
                // theme colour only once the step before it is finished.
                val dividerColor = if (hasFinishedStep) {
                    extensionColorScheme.textAndIconTheme1
                } else {
                    extensionColorScheme.textAndIconDisable
                }
                // The 58dp width includes 11dp of padding on each side, leaving a 36dp line with a
                // gap on both sides.
                Divider(
                    modifier = Modifier
                        .width(58.dp)
                        .padding(horizontal = 11.dp),
                    color = dividerColor
                )
            }
        }
    }
}

/**
 * Renders one step as a 20dp circle plus its title. It shares its name with the step type whose
 * companion list the progress bar iterates.
 */
@Composable
private fun ImageRecognitionStep(
    step: ImageRecognitionStep,
    isOnStep: Boolean,
    hasFinishedStep: Boolean,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 尚未完成或未處於當前的步驟
        val colorActive =
            if (isOnStep || hasFinishedStep) {
                // The active colour covers both the current step and finished steps. Only steps
                // not yet reached get the disabled colour, and both the circle and the title use
                // it.
                extensionColorScheme.textAndIconTheme1
            } else {
                extensionColorScheme.textAndIconDisable
            }

        // A finished step is drawn as a filled circle holding a check mark. The current and later
        // steps are drawn as an outlined circle holding the step number.
        if (hasFinishedStep) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(
                        color = colorActive
                    ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // The check is tinted with the active-button colour so it stands out against the
                // filled circle behind it.
                Image(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(
                        color = extensionColorScheme.textAndIconButtonActive
                    )
                )
            }
        } else { // 處於當前步驟或尚未觸及的步驟
            // The border is drawn in the same colour as the number, so the current step appears
            // outlined in the theme colour and later steps in the disabled colour.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .border(
                        width = 1.dp,
                        color = colorActive,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                Text(
                    text = step.stepValue.toString(),
                    color = colorActive,
                    fontSize = 14.textDp,
                    style = LocalTextStyle.current.copy(
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = true
                        )
                    )
                )
            }
        }
        // The title is shown for every step whatever its state, and it uses the same colour as the
        // circle.
        Text(
            text = step.title,
            color = colorActive,
            fontSize = 14.textDp,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = true
                )
            )
        )
    }
}

/**
 * Maps the state's dialog type to a dialog composable. Most buttons log an analytics action with a
 * label and the broker id, then send a ViewModel request. Closing is done by asking the ViewModel
 * to change displayDialog, not by hiding the dialog here. The manual-edit buttons call
 * onEditManually directly and send no request.
 */
@Composable
private fun ImageRecognitionDialog(
    broker: InventoryImageRecognitionBroker,
    uiState: ImageRecognitionUiState,
    viewModel: ImageRecognitionViewModel,
    onEditManually: () -> Unit
) {
    when (val displayDialog = uiState.displayDialog) {
        ImageRecognitionDialogType.None -> {}
        // Loading dialog shown during analysis. It receives the current recognition result, which
        // may still be null at this point.
        ImageRecognitionDialogType.AnalysisLoading -> {
            val recognitionResult = uiState.recognitionResult
            // Clip and background are applied before padding, so the padding added below falls
            // inside the rounded dark card.
            val modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(ColorFF333333)
            ImageRecognitionLoadingDialog(
                recognitionResult = recognitionResult,
                modifier = modifier.padding(start = 30.dp, top = 30.dp, end = 30.dp, bottom = 18.dp)
            )
        }
        // Logs its choices under the same usage-limit event as the two reach-limit dialogs below,
        // with the same two labels.
        ImageRecognitionDialogType.BrokerImageRecognitionFailed -> {
            BrokerImageRecognitionFailedDialog(
                onConfirmClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("我知道了",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.CloseDialog)
                },
                onManualEditClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("手動編輯",
                        broker.id
                    )
                    onEditManually()
                }
            )
        }
        // Shown when the analysis fails for all images. Re-upload asks the ViewModel to replace
        // all images, while analysing again re-sends AnalysisImage with the current images.
        ImageRecognitionDialogType.OpenAiImageRecognitionFailed -> {
            ImageRecognitionAnalysisFailureDialog(
                onReUploadImage = {
                    analyticsAdapter.logInvImageRecognitionOpenAiAllAnalysisFailedAction("重新上傳",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.ReUploadAllImage)
                },
                onAnalysisAgain = {
                    analyticsAdapter.logInvImageRecognitionOpenAiAllAnalysisFailedAction("重新解析",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.AnalysisImage)
                }
            )
        }
        // Shown when only part of the analysis fails. Saving moves to the result step with
        // whatever was recognised, which is the same request SavePartialResult sends from the
        // upload view.
        ImageRecognitionDialogType.OpenAiPartialRecognitionFailed -> {
            ImageRecognitionPartialAnalysisFailureDialog(
                onSaveCurrentData = {
                    analyticsAdapter.logInvImageRecognitionOpenAiPartialAnalysisFailedAction("儲存資料",
                        broker.id
                    )
                    viewModel.setUiRequest(
                        ImageRecognitionUiRequest.SetStep(ImageRecognitionStep.RecognitionResult)
                    )
                },
                onReUploadImage = {
                    analyticsAdapter.logInvImageRecognitionOpenAiPartialAnalysisFailedAction("重新上傳",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.ReUploadPartialImage)
                }
            )
        }
        // This case and the next render the same dialog with the same callbacks and analytics
        // labels; only the dialog type that triggers them differs.
        ImageRecognitionDialogType.BrokerUploadImageReachLimit -> {
            ImageRecognitionReachUploadLimitDialog(
                onConfirmClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("我知道了",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.CloseDialog)
                },
                onManualEditClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("手動編輯",
                        broker.id
                    )
                    onEditManually()
                }
            )
        }
        ImageRecognitionDialogType.OpenAiUploadImageReachLimit -> {
            ImageRecognitionReachUploadLimitDialog(
                onConfirmClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("我知道了",
                        broker.id
                    )
                    viewModel.setUiRequest(ImageRecognitionUiRequest.CloseDialog)
                },
                onManualEditClicked = {
                    analyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction("手動編輯",
                        broker.id
                    )
                    onEditManually()
                }
            )
        }
        is ImageRecognitionDialogType.InventoryUploadFailed -> {
            // Shows the error carried in the dialog type. Confirming only closes the dialog.
            InventoryUploadFailedDialog(
                throwable = displayDialog.throwable,
                onConfirmClicked = { viewModel.setUiRequest(ImageRecognitionUiRequest.CloseDialog) }
            )
        }
        is ImageRecognitionDialogType.ClosePositions -> {
            val closePositionsState = displayDialog.uiState
            // Both buttons close this dialog through one request. The flag says whether the
            // ViewModel should go on to redirect.
            InventoryClosePositionsDialog(
                uiState = closePositionsState,
                onAction = { action ->
                    val isConfirm = when (action) {
                        InventoryClosePositionsUiAction.OnCheckClicked -> true
                        InventoryClosePositionsUiAction.OnIKnowClicked -> false
                    }
                    viewModel.setUiRequest(
                        ImageRecognitionUiRequest.CloseClosePositionsDialog(isNeedRedirect = isConfirm)
                    )
                }
            )
        }
        // Explains selling. Confirming only closes the dialog, and the result view stays as it
        // was.
        ImageRecognitionDialogType.SellDescription -> {
            ImageRecognitionSellDescriptionDialog(
                onConfirmClicked = { viewModel.setUiRequest(ImageRecognitionUiRequest.CloseDialog) }
            )
        }
    }
}

/**
 * Translates view actions into analytics calls and ViewModel requests. Analytics are logged before
 * each request, so they record the user's intent even if the request later fails. Feedback is the
 * only action handled without the ViewModel: it starts the feedback activity straight from the
 * given context.
 */
private fun handleUiAction(
    context: Context,
    action: ImageRecognitionUiAction,
    viewModel: ImageRecognitionViewModel
) {
    when (action) {
        is ImageRecognitionUiAction.BrowseImage -> {
            // Opening the viewer goes through the ViewModel, which answers with an event that
            // HandleUiEvent uses to launch the image browser.
            viewModel.setUiRequest(ImageRecognitionUiRequest.BrowseImage(action.index))
        }
        is ImageRecognitionUiAction.RemoveImage -> {
            analyticsAdapter.logInvImageRecognitionUploadImageDeleted(action.brokerId)
            viewModel.setUiRequest(ImageRecognitionUiRequest.RemoveImage(action.index))
        }
        is ImageRecognitionUiAction.AddImage -> {
            // Adding an image reuses the same PickImage request that the screen sends when it
            // opens, so it goes back to the picker flow.
            analyticsAdapter.logInvImageRecognitionUploadImageAdded(action.brokerId)
            viewModel.setUiRequest(ImageRecognitionUiRequest.PickImage)
        }
        is ImageRecognitionUiAction.ReUploadImage -> {
            // Only asks to retry one image by index. The actual image is chosen later through the
            // single-image picker, whose result HandleUiEvent sends back as ReUploadImage.
            viewModel.setUiRequest(ImageRecognitionUiRequest.TryReUploadImage(action.index))
        }
        is ImageRecognitionUiAction.ImageLoaded -> {
            viewModel.setUiRequest(ImageRecognitionUiRequest.ImageLoaded(action.index))
        }
        is ImageRecognitionUiAction.StartAnalysis -> {
            analyticsAdapter.logInvImageRecognitionUploadImageAnalyzed(action.analysisCount,
                action.brokerId
            )
            // The count was already logged above. The ViewModel reads the images from its own
            // state, not from this action.
            viewModel.setUiRequest(ImageRecognitionUiRequest.AnalysisImage)
        }
        // Moves to the result step with the current partial result. It does not re-analyse the
        // images that failed.
        ImageRecognitionUiAction.SavePartialResult -> {
            viewModel.setUiRequest(
                ImageRecognitionUiRequest.SetStep(ImageRecognitionStep.RecognitionResult)
            )
        }
        is ImageRecognitionUiAction.Feedback -> {
            analyticsAdapter.logInvImageRecognitionCrmClicked("UploadPage",
                action.brokerId
            )
            // The activity is started from the composition's context, with no result expected
            // back.
            val intent = CrmActivity.createIntent(context)
            context.startActivity(intent)
        }
        is ImageRecognitionUiAction.ChangeRecognitionItemValue -> {
            viewModel.setUiRequest(
                ImageRecognitionUiRequest.EditRecognitionItem(
                    item = action.item,
                    field = action.field,
                    value = action.value,
                    state = action.state
                )
            )
        }
        is ImageRecognitionUiAction.ChangeRecognitionItemStoreState -> {
            // Reads the item's flag as it stands before the ViewModel applies the toggle. An item
            // that is already marked to be stored is therefore logged as "cancel", and an unmarked
            // one as "choose".
            val action1 = if (action.item.isNeedStore) "cancel" else "choose"
            analyticsAdapter.logInvImageRecognitionResultItemStored(action1, action.brokerId)
            // A store toggle is sent as an edit of the Store field with an empty value. The field
            // alone tells the ViewModel what to change.
            viewModel.setUiRequest(
                ImageRecognitionUiRequest.EditRecognitionItem(
                    item = action.item,
                    field = ImageRecognitionRecognitionResultField.Store,
                    value = "",
                    state = action.state
                )
            )
        }
        is ImageRecognitionUiAction.StoreRecognitionResult -> {
            // Logs one save event, then the size of each changed list. For the result in the last
            // preview, with one new stock and empty other lists, the added, changed and deleted
            // counts logged are 1, 0 and 0. The maintained stocks are not counted.
            analyticsAdapter.logInvImageRecognitionResultSaved(action.brokerId)
            val newCount = action.recognitionResult.newStocks.size
            analyticsAdapter.logInvImageRecognitionResultItemsAdded(newCount, action.brokerId)
            val editCount = action.recognitionResult.addShareOrUpdateStocks.size
            analyticsAdapter.logInvImageRecognitionResultItemsChanged(editCount, action.brokerId)
            val deleteCount = action.recognitionResult.reduceShareStocks.size
            analyticsAdapter.logInvImageRecognitionResultItemsDeleted(deleteCount, action.brokerId)
            // The request carries no result; the ViewModel stores the result it holds in its own
            // state.
            viewModel.setUiRequest(ImageRecognitionUiRequest.StoreRecognitionResult)
        }
        ImageRecognitionUiAction.SellDescriptionClicked -> {
            viewModel.setUiRequest(ImageRecognitionUiRequest.ShowSellDescriptionDialog)
        }
    }
}

/**
 * Creates the activity-result launchers during composition, because they must be registered before
 * any event can launch them. It then collects the ViewModel's event flow into a collector built
 * from these launchers, the context and the callbacks. The collector is built once in an effect
 * keyed on Unit, so it keeps the values from the first composition.
 */
@Composable
private fun HandleUiEvent(
    flow: SharedFlow<ImageRecognitionUiEvent>,
    viewModel: ImageRecognitionViewModel,
    onClosePage: () -> Unit,
    onStoreSuccess: () -> Unit
) {
    val context = LocalContext.current
    // region Image Picker
    // 挑選單張圖片
    val pickImage = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            viewModel.setUiRequest(ImageRecognitionUiRequest.ReUploadImage(uri))
        }
    )
    // 挑選多張圖片
    val pickImages = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(),
        onResult = { uris ->
            if (uris.isNotEmpty()) {
                // Cancelling the multi-picker returns an empty list, which is dropped here, so
                // only an actual selection reaches the ViewModel. The single picker above forwards
                // its possibly-null Uri unchanged.
                viewModel.setUiRequest(ImageRecognitionUiRequest.AddImages(uris))
            }
        }
    )
    // endregion
    val photoBrowserLauncher = viewModel
        .inventoryManager
        .imageBrowserActivityContract
        ?.let { contract ->
            rememberLauncherForActivityResult(
                contract = contract,
                onResult = {}
            )
        }
    // The image browser launcher above and this offset launcher both exist only when the inventory
    // manager supplies a contract. Otherwise the collector receives null for that launcher.
    val offsetLauncher = viewModel
        .inventoryManager
        .inventoryOffsetStatementActivityContract
        ?.let { contract ->
            rememberLauncherForActivityResult(contract = contract, onResult = {})
        }
    // Collection runs until this composable leaves composition, because a SharedFlow collect does
    // not complete on its own. Events emitted before it starts are not seen here unless the flow
    // replays them.
    LaunchedEffect(Unit) {
        flow.collect(
            ImageRecognitionUiEventCollector(
                onClosePage,
                photoBrowserLauncher,
                pickImage,
                pickImages,
                offsetLauncher,
                context,
                onStoreSuccess
            )
        )
    }
}

/**
 * Upload step in the normal view with three images, the last in the recognition-failure state and
 * no partial-success banner.
 */
@Preview
@Composable
@Suppress("PreviewPublicNotation")
private fun Preview_ImageRecognitionScreen_UploadImage() {
    val broker = InventoryImageRecognitionBroker.YuanTa()
    val uiState = ImageRecognitionUiState(
        uploadImages = listOf(
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.Loaded
            ),
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.Loaded
            ),
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.RecognitionFailure
            )
        )
    )
    PublicFeatureTheme {
        ImageRecognitionScreen(
            broker = broker,
            uiState = uiState,
            onUiAction = {}
        )
    }
}

@Preview
@Composable
@Suppress("PreviewPublicNotation")
private fun Preview_ImageRecognitionScreen_PartialRecognitionSuccess() {
    // The partial-success flag turns on the red banner and swaps in the partial-recognition upload
    // view.
    val broker = InventoryImageRecognitionBroker.Cathay()
    val uiState = ImageRecognitionUiState(
        showPartialRecognitionSuccessHint = true,
        uploadImages = listOf(
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.RecognitionFailure
            ),
            ImageRecognitionUploadImage(
                imagePath = "",
                state = ImageRecognitionUploadImage.State.Loaded
            )
        )
    )
    PublicFeatureTheme {
        ImageRecognitionScreen(
            broker = broker,
            uiState = uiState,
            onUiAction = {}
        )
    }
}

@Preview
@Composable
@Suppress("PreviewPublicNotation")
private fun Preview_ImageRecognitionScreen_RecognitionResult() {
    val broker = InventoryImageRecognitionBroker.Cathay()
    // Result step with one new stock to be stored. The average cost of 39.75 times 1000 shares
    // gives the listed total cost of 39750.0.
    val uiState = ImageRecognitionUiState(
        currentStep = ImageRecognitionStep.RecognitionResult,
        recognitionResult = ImageRecognitionResult(
            newStocks = listOf(
                ImageRecognitionResultItem(
                    stockId = "2330",
                    stockName = "台積電",
                    type = InventoryHoldingType.Stock,
                    averageCost = 39.75,
                    totalShare = 1000,
                    totalCost = 39750.0,
                    cashDividend = 0.0,
                    shareDividend = 0.0,
                    firstBuyDate = Calendar.getInstance(),
                    isNeedStore = true,
                    originShare = 0,
                    sellShare = 0
                )
            ),
            addShareOrUpdateStocks = emptyList(),
            reduceShareStocks = emptyList(),
            maintainStocks = emptyList()
        )
    )
    // Each preview wraps the stateless overload in the app theme, because the colours come from
    // LocalExtensionColorScheme.
    PublicFeatureTheme {
        ImageRecognitionScreen(
            broker = broker,
            uiState = uiState,
            onUiAction = {}
        )
    }
}
