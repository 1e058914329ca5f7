/*
 * Runs a screen where the user picks an image, the view model turns it into a list of selectable
 * stock items, and the chosen stocks are saved to custom groups through a bottom sheet. Clicks
 * from the content, the dialog and the bottom sheet go through three plain mapper functions that
 * turn each action into a UiRequest for viewModel.setUiRequest. Results come back two ways:
 * uiState, which drives rendering, and a one-shot uiEvent flow, which HandleUiEvent collects to
 * open the image picker, show toasts, close the page or report the save result. Two
 * LaunchedEffects keep the sheet's visibility and uiState.bottomSheetType in step in both
 * directions. An Initialize request is sent once per composition.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrAllStocksSelected
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrSelectedStocksAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrUploadAnalyzed
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrUploadFinished
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrUploadRetried
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionFinished
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock.SearchStockContract
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.bottomsheet.CustomGroupImageRecognitionBottomSheet
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.bottomsheet.data.CustomGroupImageRecognitionBottomSheetUiAction
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.CustomGroupImageRecognitionDialog
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.data.CustomGroupImageRecognitionDialogUiAction
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.CheckView
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable. The three currentGroupId and previous* values are read only once, by the
 * Initialize request at the end of this function. onSaveResult receives the four fields of a
 * SaveToCustomGroupCompleted event in the order declared here. Both view models default to
 * Koin-provided instances, and saveToCustomGroupViewModel is only handed to the bottom sheet.
 */
@Composable
fun CustomGroupImageRecognitionScreen(
    currentGroupId: String,
    previousRecognizedStocks: List<CustomGroupImageRecognitionStockItem>,
    previousSelectedGroupIds: List<String>,
    onClosePage: () -> Unit,
    onSaveResult: (
        groupId: String,
        result: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        selectedGroupIds: List<String>,
    ) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CustomGroupImageRecognitionViewModel = koinViewModel(),
    saveToCustomGroupViewModel: SaveToCustomGroupViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Every new
    // state value recomposes the readers below, including both LaunchedEffect keys.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // This is null when the manager exposes no searchStockContract. In that case the manual-add
    // click in handleUiAction does nothing, because it uses a safe call on the launcher.
    val searchStockLauncher = viewModel.manager.searchStockContract?.let {
        // A null result, for example when the search screen is left without a choice, is ignored.
        // A non-null result becomes AddManualStock, carrying the returned stockId and stockName.
        rememberLauncherForActivityResult(it) { resultData ->
            resultData?.let {
                viewModel.setUiRequest(
                    CustomGroupImageRecognitionUiRequest.AddManualStock(
                        stockId = resultData.stockId,
                        stockName = resultData.stockName,
                    ),
                )
            }
        }
    }

    // The sheet starts hidden. With skipHalfExpanded, show() goes straight to fully expanded
    // rather than stopping halfway.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // 偵測下滑關閉
    LaunchedEffect(bottomSheetState.currentValue) {
        // The sheet has settled hidden while the state still names a sheet type, which means the
        // user swiped it down or tapped outside. The state is told to catch up. When the hide came
        // from the effect below, the type is already None, so no request is sent and the two
        // effects cannot ping-pong.
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            uiState.bottomSheetType != CustomGroupImageRecognitionBottomSheetType.None
        ) {
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.DismissBottomSheet)
        }
    }

    // 同步 bottomSheetType → bottomSheetState
    LaunchedEffect(uiState.bottomSheetType) {
        // The state drives the sheet here. hide() and show() suspend while the animation runs. A
        // new bottomSheetType cancels this effect and restarts it with the new key, so the latest
        // type always wins.
        if (uiState.bottomSheetType == CustomGroupImageRecognitionBottomSheetType.None) {
            bottomSheetState.hide()
        } else {
            bottomSheetState.show()
        }
    }

    // The sheet content stays composed even while the sheet is hidden.
    // CustomGroupImageRecognitionBottomSheet chooses what to draw from bottomSheetType and reports
    // back through handleBottomSheetUiAction.
    ModalBottomSheetLayout(
        sheetContent = {
            CustomGroupImageRecognitionBottomSheet(
                bottomSheetType = uiState.bottomSheetType,
                saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                onUiAction = { action ->
                    handleBottomSheetUiAction(action, viewModel)
                },
            )
        },
        modifier = modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
        sheetBackgroundColor = ColorFF333333,
    ) {
        // The back button sends a ClosePage request instead of calling onClosePage. onClosePage is
        // called only from HandleUiEvent when the view model emits a ClosePage event, so every
        // close passes through the view model.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBarView(
                    topBarTitleName = stringResource(
                        id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_title,
                    ),
                    onClickBack = {
                        viewModel.setUiRequest(
                            CustomGroupImageRecognitionUiRequest.ClosePage,
                        )
                    },
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ColorFF252525)
                        .padding(paddingValues),
                ) {
                    // The content and the dialog share one Box. The dialog is composed after the
                    // content, so it draws on top. It reads uiState itself to decide whether
                    // anything is shown.
                    CustomGroupImageRecognitionContent(
                        uiState = uiState,
                        onUiAction = { uiAction ->
                            handleUiAction(
                                uiAction = uiAction,
                                viewModel = viewModel,
                                searchStockLauncher = searchStockLauncher,
                            )
                        },
                        modifier = Modifier.fillMaxSize(),
                    )

                    // Dialog choices are routed to handleDialogUiAction, which turns each one into
                    // two consecutive requests.
                    CustomGroupImageRecognitionDialog(
                        uiState = uiState,
                        onUiAction = { dialogAction ->
                            handleDialogUiAction(dialogAction, viewModel)
                        },
                    )
                }
            },
            backgroundColor = ColorFF252525,
        )
    }

    // Composed outside the sheet layout so that the image-picker launcher and the event collector
    // exist whenever the screen does, whatever the sheet is doing.
    HandleUiEvent(
        viewModel = viewModel,
        onClosePage = onClosePage,
        onSaveResult = onSaveResult,
    )

    // 初始化
    LaunchedEffect(Unit) {
        // The Unit key means this runs when the screen enters composition. It runs again if the
        // screen leaves and re-enters composition, for example after activity recreation. When
        // that happens, the same view model instance can receive Initialize more than once.
        viewModel.setUiRequest(
            CustomGroupImageRecognitionUiRequest.Initialize(
                currentGroupId = currentGroupId,
                previousRecognizedStocks = previousRecognizedStocks,
                previousSelectedGroupIds = previousSelectedGroupIds,
            ),
        )
    }
}

/**
 * Maps content clicks to view-model requests. Some branches log an analytics event before the
 * request. This is not composable: it runs inside click lambdas, so any state it needs it reads
 * straight from viewModel.uiState.value.
 */
private fun handleUiAction(
    uiAction: CustomGroupImageRecognitionUiAction,
    viewModel: CustomGroupImageRecognitionViewModel,
    searchStockLauncher: ManagedActivityResultLauncher<Unit, SearchStockContract.ResultData?>?,
) {
    when (uiAction) {
        CustomGroupImageRecognitionUiAction.ClickReUpload -> {
            // The retry is logged first. ReSelectImage does not open the picker here; the picker
            // opens only when the view model answers with a LaunchImagePicker event.
            analyticsAdapter.logSwlOcrUploadRetried()
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ReSelectImage)
        }
        CustomGroupImageRecognitionUiAction.ClickBack -> {
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ClosePage)
        }

        CustomGroupImageRecognitionUiAction.ClickManualAdd -> {
            // Opens the stock search screen with Unit as input. The result comes back through the
            // callback registered on searchStockLauncher.
            searchStockLauncher?.launch(Unit)
        }

        is CustomGroupImageRecognitionUiAction.ClickStockItem -> {
            viewModel.setUiRequest(
                CustomGroupImageRecognitionUiRequest.ToggleStockSelection(uiAction.stockId),
            )
        }

        CustomGroupImageRecognitionUiAction.ClickSelectAll -> {
            // The event is logged on every select-all tap, whether that tap selects or deselects.
            // The toggle itself is decided by the view model.
            analyticsAdapter.logSwlOcrAllStocksSelected()
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ToggleSelectAll)
        }

        is CustomGroupImageRecognitionUiAction.ClickAddToCustomGroup -> {
            // 如果沒有任何股票被勾選，按鈕會是 disabled 狀態，不會觸發這個 action
            // 所以這裡 selectedItems 一定會有資料
            val selectedItems = viewModel.uiState.value.recognizedStocks.filter { it.isSelected }
            // The count comes from the current state value at the moment of the click. For
            // example, three selected items out of five log stockCount = 3.
            // ConfirmAddToCustomGroup is sent even when the count is zero; only the logging is
            // skipped.
            if (selectedItems.isNotEmpty()) {
                analyticsAdapter.logSwlOcrSelectedStocksAdded(
                    stockCount = selectedItems.size,
                )
            }
            viewModel.setUiRequest(
                CustomGroupImageRecognitionUiRequest.ConfirmAddToCustomGroup,
            )
        }
    }
}

/**
 * Each dialog choice sends DismissDialog first and then the follow-up request, as two separate
 * calls in that order.
 */
private fun handleDialogUiAction(
    dialogAction: CustomGroupImageRecognitionDialogUiAction,
    viewModel: CustomGroupImageRecognitionViewModel,
) {
    when (dialogAction) {
        CustomGroupImageRecognitionDialogUiAction.DismissAndClosePage -> {
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.DismissDialog)
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ClosePage)
        }

        CustomGroupImageRecognitionDialogUiAction.DismissAndReSelectImage -> {
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.DismissDialog)
            viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ReSelectImage)
        }
    }
}

/**
 * Maps bottom-sheet callbacks to requests. OnComplete carries the save result and the group ids
 * picked in the sheet. OnDismiss is a different request from the DismissBottomSheet sent by the
 * swipe-down effect above.
 */
private fun handleBottomSheetUiAction(
    action: CustomGroupImageRecognitionBottomSheetUiAction,
    viewModel: CustomGroupImageRecognitionViewModel,
) {
    when (action) {
        is CustomGroupImageRecognitionBottomSheetUiAction.OnComplete -> {
            // The completion is logged with a fixed stockSourcePage literal before the result is
            // forwarded.
            analyticsAdapter.logSwlStockAdditionFinished(
                stockSourcePage = "SWLOCR",
            )
            viewModel.setUiRequest(
                CustomGroupImageRecognitionUiRequest.OnSaveToCustomGroupCompleted(
                    result = action.result,
                    selectedGroupIds = action.selectedGroupIds,
                ),
            )
        }

        CustomGroupImageRecognitionBottomSheetUiAction.OnDismiss -> {
            viewModel.setUiRequest(
                CustomGroupImageRecognitionUiRequest.OnBottomSheetDismissed,
            )
        }
    }
}

/**
 * Holds the image-picker launcher and the uiEvent collector. The launcher has to be registered
 * during composition, so this composable is the only place that can start the picker when the view
 * model asks for it.
 */
@Composable
private fun HandleUiEvent(
    viewModel: CustomGroupImageRecognitionViewModel,
    onClosePage: () -> Unit,
    onSaveResult: (
        groupId: String,
        result: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        selectedGroupIds: List<String>,
    ) -> Unit,
) {
    val context = LocalContext.current
    // Resolved during composition because stringResource is a composable call and cannot run
    // inside the picker's result callback.
    val unknownErrorMessage = stringResource(
        id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_cannot_read_image,
    )

    // PickVisualMedia returns a null Uri when the user closes the picker without choosing an
    // image.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { contentUri: Uri? ->
            if (contentUri != null) {
                val uri = contentUri.toString()
                // parseContentFile turns the content Uri string into a file. When it returns null,
                // only a toast is shown and no request reaches the view model.
                val imageFile = parseContentFile(context, uri)
                if (imageFile != null) {
                    // The upload is logged only after the file was read successfully, just before
                    // SelectImage hands the file to the view model.
                    analyticsAdapter.logSwlOcrUploadAnalyzed()
                    viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.SelectImage(imageFile))
                } else {
                    context.toast(unknownErrorMessage)
                }
            } else {
                // A cancellation is reported as its own request, so the view model can react to
                // the picker being closed empty.
                viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.OnImagePickerCancelled)
            }
        },
    )

    // The Unit key keeps this collector alive for the whole composition and never restarts it. As
    // a result, the onClosePage and onSaveResult lambdas captured on the first composition are the
    // ones used for every later event.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                CustomGroupImageRecognitionUiEvent.ClosePage -> {
                    onClosePage()
                }

                CustomGroupImageRecognitionUiEvent.LaunchImagePicker -> {
                    // ImageOnly limits the system picker to images, so the Uri returned above
                    // always points to an image.
                    pickImageLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                }

                is CustomGroupImageRecognitionUiEvent.SaveToCustomGroupCompleted -> {
                    // The event fields are passed positionally, in the order of the onSaveResult
                    // parameters: target group id, result, recognized stocks, selected group ids.
                    onSaveResult(
                        uiEvent.targetGroupId,
                        uiEvent.result,
                        uiEvent.recognizedStocks,
                        uiEvent.selectedGroupIds,
                    )
                }

                // This branch only logs the event; no UI change happens here.
                CustomGroupImageRecognitionUiEvent.ImageRecognitionCompleted -> {
                    // 圖片辨識完成，記錄 log
                    analyticsAdapter.logSwlOcrUploadFinished()
                }

                is CustomGroupImageRecognitionUiEvent.ShowToast -> {
                    // Toast messages come already resolved from the event, unlike the
                    // unreadable-image message above, which comes from a resource.
                    context.toast(uiEvent.message)
                }
            }
        }
    }
}

/**
 * Renders something only for Loading, and for Loaded with at least one stock. Idle, Error and an
 * empty Loaded list leave only the Box background visible, so any message for those cases has to
 * come from the dialog.
 */
@Composable
private fun CustomGroupImageRecognitionContent(
    uiState: CustomGroupImageRecognitionUiState,
    onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (uiState.imageRecognitionWorkingState) {
        WorkingState.Idle -> {
            // 初始狀態：不顯示內容
        }

        WorkingState.Loading -> {
            // The loading view fills the area passed in through the modifier.
            LoadingView(modifier = modifier)
        }

        WorkingState.Loaded -> {
            // A Loaded state with an empty list shows no header either, so manual add is reachable
            // only when at least one stock has been recognized.
            if (uiState.recognizedStocks.isNotEmpty()) {
                CustomGroupImageRecognitionResultView(
                    uiState = uiState,
                    onUiAction = onUiAction,
                    modifier = modifier,
                )
            }
            // recognizedStocks 為空時不渲染任何內容
        }

        is WorkingState.Error -> {
            // 不顯示內容
        }
    }
}

/**
 * Lays out, top to bottom: the manual-add header, the scrolling stock list, a divider and the
 * action bar.
 */
@Composable
private fun CustomGroupImageRecognitionResultView(
    uiState: CustomGroupImageRecognitionUiState,
    onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomGroupImageRecognitionHeader(
            onManualAdd = { onUiAction(CustomGroupImageRecognitionUiAction.ClickManualAdd) },
        )

        // weight(1f) gives the list all the height the header and bar leave free. The list scrolls
        // inside that space, and the bottom bar stays pinned below it.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Items are keyed by stockId. Compose rejects duplicate keys in a lazy list, so
            // recognizedStocks must not contain two items with the same stockId.
            itemsIndexed(
                items = uiState.recognizedStocks,
                key = { _, item -> item.stockId },
            ) { _, stockItem ->
                CustomGroupImageRecognitionStockRow(
                    item = stockItem,
                    onToggleSelection = {
                        onUiAction(CustomGroupImageRecognitionUiAction.ClickStockItem(stockItem.stockId))
                    },
                )
            }
        }

        Divider(
            color = ColorFF414141,
        )

        // hasSelectedStock is derived here from the items, while isAllSelected is taken as-is from
        // the state. For example, five items with none selected turn the add button grey and
        // disable it.
        CustomGroupImageRecognitionBottomBar(
            isAllSelected = uiState.isAllSelected,
            hasSelectedStock = uiState.recognizedStocks.any { it.isSelected },
            onUiAction = onUiAction,
        )
    }
}

/**
 * A search-style pill that starts manual add, followed by a hint line.
 */
@Composable
private fun CustomGroupImageRecognitionHeader(
    onManualAdd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here. The first padding is an outer margin. clip and background
        // then draw the rounded pill. clickable comes after them, so the ripple stays inside the
        // rounded shape. The last padding is inner spacing, so the whole pill, padding included,
        // responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ColorFF333333)
                .clickable(onClick = onManualAdd)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(com.privovio.publicfeature.feature.customgroup.R.drawable.public_feature_feature_custom_group_ic_search),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(
                    id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_manual_add,
                ),
                color = ColorFF808080,
                fontSize = 17.textDp,
            )
        }
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp),
            text = stringResource(
                id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_hint,
            ),
            color = ColorFF808080,
            fontSize = 12.textDp,
        )
    }
}

@Composable
private fun CustomGroupImageRecognitionStockRow(
    item: CustomGroupImageRecognitionStockItem,
    onToggleSelection: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is clickable, not just the check mark, so tapping the code or the name also
    // toggles the item.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onToggleSelection)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check mark draws from item.isSelected alone; toggling only changes state in the view
        // model, which then recomposes this row.
        CheckView(
            check = item.isSelected,
            checkedBackgroundColor = ColorFFFF7800,
            uncheckedBackgroundColor = Color.Transparent,
            uncheckedBorderColor = ColorFF808080,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The stock id is always shown. A null name is shown as an empty string, and a long name
        // is cut to one line with an ellipsis.
        Text(
            text = item.stockId,
            color = Color.White,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = item.name.orEmpty(),
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Holds select-all on the left, with re-upload and add-to-custom-group pushed to the right end by
 * a weighted spacer.
 */
@Composable
private fun CustomGroupImageRecognitionBottomBar(
    isAllSelected: Boolean,
    hasSelectedStock: Boolean,
    onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 全選
        Row(
            modifier = Modifier.clickable {
                onUiAction(CustomGroupImageRecognitionUiAction.ClickSelectAll)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clickable covers the whole inner Row, so both the check mark and its label
            // trigger select-all.
            CheckView(
                check = isAllSelected,
                checkedBackgroundColor = ColorFFFF7800,
                uncheckedBackgroundColor = Color.Transparent,
                uncheckedBorderColor = ColorFF808080,
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(
                    id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_select_all,
                ),
                color = Color.White,
                fontSize = 16.textDp,
            )
        }
        // Takes all free width, which pushes the two text buttons after it to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // 重新上傳
        Text(
            text = stringResource(
                id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_reupload,
            ),
            color = Color.White,
            fontSize = 16.textDp,
            modifier = Modifier.clickable {
                // Always enabled, unlike the add button.
                onUiAction(CustomGroupImageRecognitionUiAction.ClickReUpload)
            },
        )

        Spacer(modifier = Modifier.width(24.dp))

        // 加入自選股
        Text(
            text = stringResource(
                id = com.privovio.publicfeature.feature.customgroup.R.string.public_feature_feature_custom_group_image_recognition_add_to_custom_group,
            ),
            color = if (hasSelectedStock) ColorFFFF7800 else ColorFF808080,
            fontSize = 16.textDp,
            modifier = Modifier.clickable(
                enabled = hasSelectedStock,
            ) {
                // With enabled = false, clickable ignores taps entirely, and the grey colour above
                // shows that state.
                onUiAction(CustomGroupImageRecognitionUiAction.ClickAddToCustomGroup)
            },
        )
    }
}

@Preview
@Composable
private fun CustomGroupImageRecognitionResultViewPreview() {
    // Preview with five items that are all selected and isAllSelected set to true, so it shows the
    // fully checked bar and the orange, enabled add button. Actions are ignored.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            CustomGroupImageRecognitionResultView(
                uiState = CustomGroupImageRecognitionUiState(
                    recognizedStocks = listOf(
                        CustomGroupImageRecognitionStockItem(
                            stockId = "2330",
                            name = "台積電",
                            isSelected = true,
                        ),
                        CustomGroupImageRecognitionStockItem(
                            stockId = "2303",
                            name = "聯電",
                            isSelected = true,
                        ),
                        CustomGroupImageRecognitionStockItem(
                            stockId = "3034",
                            name = "聯詠",
                            isSelected = true,
                        ),
                        CustomGroupImageRecognitionStockItem(
                            stockId = "3008",
                            name = "大立光",
                            isSelected = true,
                        ),
                        CustomGroupImageRecognitionStockItem(
                            stockId = "2379",
                            name = "瑞昱",
                            isSelected = true,
                        ),
                    ),
                    isAllSelected = true,
                ),
                onUiAction = {},
            )
        },
    )
}
