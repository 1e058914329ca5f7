/*
 * Builds the inventory edit page in Compose and turns each user gesture into a request posted to
 * the view model. The screen collects the view model's UI state and hands that one snapshot to the
 * bottom sheet, the main view (broker row, holdings table, buttons), the snackbar and the dialog.
 * Each of these reports back through its own action type, and a matching handle function maps that
 * action to an InventoryEditUiRequest, logging analytics first for some actions. One-off events
 * flow the other way through a shared flow collected by HandleUiEvent, which can close the page or
 * start activities whose results are again posted as requests. Layout coordinates captured after
 * layout are kept in remembered state so the fee settings bubble hint can point at its button.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerageFeeClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvDeleteStockClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvDeleteStockUndoClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateStockAdded
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateStockNewed
import com.privovio.publicfeature.feature.analytics.extension.logInvEditPageViewed
import com.privovio.publicfeature.feature.analytics.extension.logInvEditUpdateStockImageUpload
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionEditEntered
import com.privovio.publicfeature.feature.analytics.extension.logInvSyncButtonClicked
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.common.popup.rememberTargetAlignedBubblePlacement
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.getOptionText
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.InventoryEditBottomSheet
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.data.InventoryEditBottomSheetUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditButtons
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditEmptyView
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditHeader
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditRow
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditMethod
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUpdateColumn
import com.privovio.publicfeature.feature.inventory.view.edit.dialog.InventoryEditDialog
import com.privovio.publicfeature.feature.inventory.view.edit.dialog.data.InventoryEditDialogUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.popup.InventoryEditFeeSettingsBubbleHintPopup
import com.privovio.publicfeature.feature.inventory.view.edit.popup.InventoryEditProfitOrLossFeatureBubbleHintPopup
import com.privovio.publicfeature.feature.inventory.view.edit.snackbar.InventoryEditSnackbar
import com.privovio.publicfeature.feature.inventory.view.edit.snackbar.data.InventoryEditSnackbarUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.tableHorizontalScrollViewport
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * Height of the broker menu.
 */
private val BROKER_MENU_HEIGHT = 26.dp

/**
 * Screen for inventory editing page.
 *
 * @param param Page parameters required for setting up the inventory edit screen.
 * @param onClosePage Callback invoked when the user requests to close the screen by any user trigger action.
 * @param onClosePageAfterUploadSuccess Callback invoked when the uploading process is successful.
 * @param modifier An optional [Modifier] for customizing the layout and behavior of the screen.
 * @param keyboardOverlapHeight Height of the keyboard overlapping the screen content.
 * @param viewModel ViewModel managing the business logic and UI state for the inventory edit screen.
 */
@Composable
fun InventoryEditScreen(
    param: InventoryEditParam,
    onClosePage: () -> Unit,
    onClosePageAfterUploadSuccess: (InventoryBroker, isManualEdit: Boolean, isOffsetStatementUpdated: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOverlapHeight: Dp = 0.dp,
    viewModel: InventoryEditViewModel = koinViewModel(parameters = {
        parametersOf(param)
    })
) {
    // Collecting with lifecycle awareness pauses reading while the host is below the started
    // state; every child below recomposes from this single state snapshot, so no child reads the
    // flow on its own.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the page-view event is logged once when the screen enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) {
        analyticsAdapter.logInvEditPageViewed()
    }
    // Keyed on the flag itself, so the block reruns only if the flag changes, and it logs only
    // when the flag is true; the entry point here is "Guide", while the edit page's own
    // sync-by-image button logs "EditPage".
    LaunchedEffect(param.isAutoStartImageRecognition) {
        if (param.isAutoStartImageRecognition) {
            analyticsAdapter.logInvImageRecognitionEditEntered(
                brokerId = param.broker.brokerId,
                entryPoint = "Guide"
            )
        }
    }

    // Handles the back press to intercept and trigger the TryClosePage action.
    BackHandler {
        // System back does not close the page directly; it posts the same TryClosePage request as
        // the top bar's back arrow, so both ways out go through one request.
        viewModel.setUiRequest(InventoryEditUiRequest.TryClosePage)
    }

    // The scaffold is passed as the bottom sheet's content lambda, so the sheet is drawn over the
    // whole page; the caller's modifier is applied here and not to the scaffold.
    InventoryEditBottomSheet(
        type = uiState.displayBottomSheetType,
        editItems = uiState.editItems,
        onUiAction = {
            handleBottomSheetUiAction(it, viewModel)
        },
        isShowClosePositionsDialog = param.isShowClosePositionsDialog,
        keyboardOverlapHeight = keyboardOverlapHeight,
        modifier = modifier
    ) {
        // The top bar and the content share the surface colors from the extension color scheme,
        // and the broker row below reuses surfaceSecondary so it reads as part of the bar.
        Scaffold(
            topBar = {
                TopBarView(
                    topBarTitleName = stringResource(id = R.string.public_feature_feature_inventory_edit_title),
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = LocalExtensionColorScheme.current.surfaceSecondary,
                    onClickBack = {
                        handleUiAction(InventoryEditUiAction.ClickBack, viewModel)
                    }
                )
            },
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
        ) { paddingValues ->
            // Main View
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // The main view and the snackbar share one Box, so the snackbar, composed second
                // and aligned to the bottom center, is drawn on top of the table and buttons.
                InventoryEditMainView(
                    state = uiState,
                    onUiAction = {
                        handleUiAction(it, viewModel)
                    },
                    keyboardOverlapHeight = keyboardOverlapHeight,
                    modifier = Modifier.fillMaxSize()
                )
                // Snackbar
                InventoryEditSnackbar(
                    snackbarType = uiState.displaySnackbarType,
                    onUiAction = {
                        handleSnackbarUiAction(it, viewModel)
                    },
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
            // Dialog
            InventoryEditDialog(
                dialogType = uiState.displayDialogType,
                onUiAction = {
                    handleDialogUiAction(it, viewModel)
                }
            )
        }
    }

    // Adds no visible UI: it only registers the activity launchers and collects the view model's
    // one-off events for the life of the screen.
    HandleUiEvent(
        eventFlow = viewModel.uiEvent,
        onClosePage = onClosePage,
        onClosePageAfterUploadSuccess = onClosePageAfterUploadSuccess,
        viewModel = viewModel
    )
}

/**
 * Stacks the broker row, a table area weighted to fill the leftover height, and the buttons row.
 * The remembered coordinates let the fee settings bubble be placed against its button, and the
 * measured buttons height trims the keyboard padding. Sync by image posts its action only when a
 * broker option with a broker id is set; otherwise the tap does nothing.
 */
@Composable
private fun InventoryEditMainView(
    state: InventoryEditUiState,
    onUiAction: (InventoryEditUiAction) -> Unit,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier
) {
    // Stays null until the fee settings button is laid out, and stays null for good when fee
    // settings are disabled, because the button is then never composed.
    var feeSettingsButtonCoordinates by remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }
    // Coordinates of the table box, used as the parent frame when the bubble's position is worked
    // out relative to the button.
    var contentLayoutCoordinates by remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }
    // Filled by the bubble's own arrow callback after the bubble is laid out, then passed back
    // into the placement, so the placement can take the arrow's actual position into account.
    var bubbleLayoutCoordinates by remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }
    // Although named for content, it holds the buttons row's height in pixels, written by that
    // row's onSizeChanged; it is zero until the row is first measured.
    var contentHeightPx by remember {
        mutableIntStateOf(0)
    }

    val density = LocalDensity.current
    // Converts the measured pixels to dp with the current density so they can be subtracted from
    // the keyboard overlap, which is given in dp.
    val contentHeight = with(density) { contentHeightPx.toDp() }
    // The buttons row sits under the table, so the keyboard covers it first and only the part of
    // the overlap taller than that row needs padding. Example: a 300.dp overlap with an 80.dp
    // buttons row gives 220.dp bottom padding; a 60.dp overlap gives -20.dp, clamped to 0.dp.
    val adjustedKeyboardOverlapHeight =
        (keyboardOverlapHeight - contentHeight).coerceAtLeast(0.dp)

    Column(
        modifier = modifier
    ) {
        // When no broker option is set, the name falls back to an empty string rather than null.
        InventoryEditBrokerView(
            canSelect = state.canSelectBroker,
            isFeeSettingsEnabled = state.isFeeSettingsEnabled,
            brokerName = state.brokerOption?.getOptionText().orEmpty(),
            onBrokerMenuClicked = {
                onUiAction.invoke(InventoryEditUiAction.ClickBrokerMenu)
            },
            onFeeSettingsClicked = {
                onUiAction.invoke(InventoryEditUiAction.ClickFeeSettings)
            },
            onFeeSettingsButtonPositioned = { coordinates ->
                // Catch coordinates when fee settings button is positioned.
                feeSettingsButtonCoordinates = coordinates
            }
        )
        // Main Content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .onGloballyPositioned { coordinates ->
                    // Catch coordinates when inventory edit content is positioned.
                    contentLayoutCoordinates = coordinates
                }
                .padding(bottom = adjustedKeyboardOverlapHeight)
        ) {
            // Composed first in the box, so both bubble hints composed after it are drawn above
            // the table.
            InventoryEditContent(
                list = state.editItems,
                state = state.editItemsWorkingState,
                onUiAction = onUiAction,
                modifier = Modifier.fillMaxSize()
            )
            // Bubble: Notify the user he can view profit or loss now.
            if (state.displayBubbleHintType == InventoryEditBubbleHintType.ProfitOrLossFeature) {
                // This bubble is positioned with fixed padding from the box's top-end corner and
                // does not use any captured coordinates.
                InventoryEditProfitOrLossFeatureBubbleHintPopup(
                    onDismiss = {
                        onUiAction(InventoryEditUiAction.ClickProfitOrLossFeatureBubbleHint)
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(start = 58.dp, top = 60.dp)
                )
            }
            // Bubble: Notify the user he can update broker service fee now.
            if (state.displayBubbleHintType == InventoryEditBubbleHintType.FeeSettingsFeature) {
                // Any of the three coordinates can still be null on the first frame, as each is
                // set only after layout; writing them updates state, which recomposes this block
                // with the new values.
                val placement = rememberTargetAlignedBubblePlacement(
                    targetCoordinates = feeSettingsButtonCoordinates,
                    parentCoordinates = contentLayoutCoordinates,
                    arrowCoordinates = bubbleLayoutCoordinates,
                )
                // Aligned to the box's top start and then moved by the placement's modifier; the
                // arrow offset comes from the same placement, and the arrow reports its
                // coordinates back into bubbleLayoutCoordinates.
                InventoryEditFeeSettingsBubbleHintPopup(
                    onDismiss = {
                        onUiAction.invoke(InventoryEditUiAction.ClickFeeSettingsBubbleHint)
                    },
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .then(placement.modifier),
                    arrowOffsetXFromStart = placement.arrowOffsetXFromStart,
                    onArrowPositioned = { coordinates ->
                        // Catch coordinates when fee settings bubble hint is positioned.
                        bubbleLayoutCoordinates = coordinates
                    },
                )
            }
        } // End of Main Content
        // Buttons
        InventoryEditButtons(
            canSave = canSave(state),
            editMethod = state.editMethod,
            onSaveClicked = {
                onUiAction.invoke(InventoryEditUiAction.ClickSave)
            },
            onAddManuallyClicked = {
                onUiAction.invoke(InventoryEditUiAction.ClickAddManually)
            },
            modifier = Modifier.onSizeChanged { size ->
                contentHeightPx = size.height
            },
            onSyncByImageClicked = {
                state.brokerOption?.brokerId?.let { brokerId ->
                    onUiAction.invoke(InventoryEditUiAction.ClickSyncByImage(brokerId))
                }
            },
            onAutoSync = {
                onUiAction.invoke(InventoryEditUiAction.ClickAutoSync)
            },
        )
    }
}

/**
 * Checks whether inventory items can be saved based on the current [state].
 */
private fun canSave(state: InventoryEditUiState): Boolean {
    // Prevent saving if items are still loading or the edit list is empty.
    return state.editItemsWorkingState != WorkingState.Loading &&
            state.editItems.isNotEmpty()
}

/**
 * A view that displays broker selection and optionally a button for
 * opening inventory fee settings on the same row.
 */
@Composable
private fun InventoryEditBrokerView(
    canSelect: Boolean,
    isFeeSettingsEnabled: Boolean,
    brokerName: String,
    onBrokerMenuClicked: () -> Unit,
    onFeeSettingsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onFeeSettingsButtonPositioned: (LayoutCoordinates) -> Unit = {},
) {
    // The color scheme is read once and shared by the row background, the label and the broker
    // name.
    val colorScheme = LocalExtensionColorScheme.current

    // Laid out as label, gap, broker menu or name, a weighted spacer, then the optional fee
    // button, all centered vertically on the secondary surface.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorScheme.surfaceSecondary)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The broker label keeps the primary text color in both cases below; only the broker name
        // changes style.
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_broker),
            color = colorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )

        // A selectable broker gets a clickable menu after a 10.dp gap; otherwise the name is plain
        // secondary-colored text after a wider 16.dp gap.
        if (canSelect) {
            Spacer(modifier = Modifier.width(10.dp))
            InventoryEditBrokerMenu(
                onClick = onBrokerMenuClicked,
                brokerName = brokerName,
            )
        } else {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = brokerName,
                color = colorScheme.textAndIconSecondary,
                fontSize = 16.textDp,
            )
        }

        // Takes all leftover width, pushing the fee settings button to the row's end edge whatever
        // the broker name's length.
        Spacer(
            modifier = Modifier.weight(
                weight = 1f
            )
        )

        // The button, and with it the position callback, exists only when fee settings are
        // enabled, so the main view's stored button coordinates stay null otherwise.
        if (isFeeSettingsEnabled) {
            InventoryEditFeeSettingsButton(
                onClick = onFeeSettingsClicked,
                modifier = Modifier.onGloballyPositioned(
                    onGloballyPositioned = onFeeSettingsButtonPositioned
                )
            )
        }
    }
}

/**
 * Draws a bordered, clickable box at least 139.dp wide and BROKER_MENU_HEIGHT tall, with the
 * broker name at the start and a tinted menu icon at the end.
 */
@Composable
private fun InventoryEditBrokerMenu(
    onClick: () -> Unit,
    brokerName: String,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    // Clip comes before background and clickable, so the fill and the press indication keep the
    // 4.dp rounded corners; padding comes last, so it lies inside the click target.
    Row(
        modifier = modifier
            .widthIn(min = 139.dp)
            .height(BROKER_MENU_HEIGHT)
            .clip(RoundedCornerShape(4.dp))
            .border(
                width = 1.dp,
                color = colorScheme.borderTheme,
                shape = RoundedCornerShape(4.dp)
            )
            .background(color = colorScheme.surfacePrimary)
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets a short name take only its own width, while a long name is
        // limited to what the icon leaves and is cut to one line with an ellipsis.
        Text(
            text = brokerName,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTagWithResourceId("edit_page_broker_name_textView"),
            color = colorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Keeps a fixed 4.dp gap between the name and the icon, even when the name is ellipsized.
        Spacer(modifier = Modifier.width(4.dp))
        // The icon has no content description, so accessibility services treat it as decorative;
        // the clickable row carries the meaning.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_edit_broker_menu),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorScheme.textAndIconTheme1)
        )
    }
}

/**
 * A bordered, clickable chip with an icon and a label; the caller's modifier comes first in the
 * chain, so its position callback reports the whole chip including border and padding.
 */
@Composable
private fun InventoryEditFeeSettingsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current

    // Border, click handling and padding are applied in that order, so the 6.dp by 2.dp padding
    // lies inside both the border and the click target, and the test tag sits on the whole chip.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorScheme.borderSecondary,
                shape = RoundedCornerShape(4.dp),
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = 6.dp,
                vertical = 2.dp,
            )
            .testTagWithResourceId("edit_page_fee_settings_button"),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The settings icon is fixed at 16.dp and tinted with the same secondary color as the
        // label.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_ic_settings),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(colorScheme.textAndIconSecondary),
        )
        // The label is a literal rather than a string resource, so it stays the same in every
        // locale.
        Text(
            text = "手續費",
            color = colorScheme.textAndIconSecondary,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Displays the main content area of the inventory edit page.
 *
 * Behavior:
 * - If [state] is [WorkingState.Loading], a loading view is shown.
 * - If the inventory list is empty, an empty view is shown.
 * - Otherwise, a table-like view is rendered using [LazyColumn] with:
 *   - A sticky header ([InventoryEditHeader]) that supports horizontal scroll sync
 *   - A scrollable list of inventory rows that are not removed
 *
 * Horizontal scrolling is synchronized between the sticky header and the list content
 * using a shared [androidx.compose.foundation.ScrollState].
 *
 * @param list The list of inventory items to display.
 * @param state The current working state of the view (e.g. Loading).
 * @param onUiAction Callback for posting user actions from the list content.
 * @param modifier Compose [Modifier] for layout customization.
 */
@Composable
private fun InventoryEditContent(
    list: List<InventoryEditItem>,
    state: WorkingState,
    onUiAction: (InventoryEditUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading is checked first, so a loading state hides the table even when the list already has
    // items.
    if (state == WorkingState.Loading) {
        LoadingView(modifier)
    } else if (list.isEmpty()) {
        // The empty check runs on the full list, so when every item is marked removed the table
        // still shows, with a header and no rows.
        InventoryEditEmptyView(modifier = modifier)
    } else {
        // One ScrollState shared by the viewport modifier, the sticky header and every row keeps
        // the columns aligned when scrolled sideways; it is remembered only in this branch, so
        // switching to loading or empty drops the scroll offset.
        val table = rememberScrollState()
        LazyColumn(
            modifier = modifier
                .tableHorizontalScrollViewport(
                    scrollState = table
                )
        ) {
            // Header
            stickyHeader {
                InventoryEditHeader(
                    scrollState = table
                )
            }
            // Content
            val notRemovedItems = list.filterNotRemoved()
            // One stock id can appear once per holding type, as in the preview's three rows for
            // one stock, so the key pairs the id with the holding type's hash; each such pair may
            // appear only once among the visible items, because LazyColumn does not accept
            // duplicate keys.
            items(
                items = notRemovedItems,
                key = {
                    it.stockId to it.holdingType.hashCode()
                }
            ) { item ->
                inventoryEditItemContent(
                    item = item,
                    table = table,
                    onUiAction = onUiAction
                )
            }
        }
    }
}

/**
 * One table row: each edited column goes to [onUiAction] as its update action with the row's item,
 * the delete button as ClickDelete; a divider is drawn under every row.
 */
@Composable
private fun inventoryEditItemContent(
    item: InventoryEditItem,
    table: ScrollState,
    onUiAction: (InventoryEditUiAction) -> Unit,
) {
    // The column spans the full width so the divider runs under the whole row.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each callback captures this row's item, so the request tells the view model which row
        // was edited or deleted.
        InventoryEditRow(
            item = item,
            scrollState = table,
            onAverageCostChanged = { onUiAction(InventoryEditUiAction.UpdateAverageCost(item, it)) },
            onShareChanged = { onUiAction(InventoryEditUiAction.UpdateShare(item, it)) },
            onTotalCostChanged = { onUiAction(InventoryEditUiAction.UpdateTotalCost(item, it)) },
            onCashDividendChanged = { onUiAction(InventoryEditUiAction.UpdateCashDividend(item, it)) },
            onShareDividendChanged = { onUiAction(InventoryEditUiAction.UpdateShareDividend(item, it)) },
            onDeleted = { onUiAction(InventoryEditUiAction.ClickDelete(item)) },
        )
        Divider(color = LocalExtensionColorScheme.current.borderPrimary)
    }
}

/**
 * Returns a new filtered list and leaves the list from the state unchanged.
 */
private fun List<InventoryEditItem>.filterNotRemoved(): List<InventoryEditItem> {
    return filter { !it.hasRemoved }
}

/**
 * Maps each main-view action to a single view-model request. Where analytics is logged, the log
 * comes before the request, so the tap is recorded whatever the request then leads to.
 */
private fun handleUiAction(
    action: InventoryEditUiAction,
    viewModel: InventoryEditViewModel
) {
    when (action) {
        InventoryEditUiAction.ClickBack -> {
            viewModel.setUiRequest(InventoryEditUiRequest.TryClosePage)
        }

        InventoryEditUiAction.ClickBrokerMenu -> {
            viewModel.setUiRequest(InventoryEditUiRequest.TryChangeBroker)
        }

        is InventoryEditUiAction.UpdateAverageCost -> {
            // Every column edit becomes the same UpdateInventoryColumn request with the row's
            // item; only the column variant carrying the new value differs between branches.
            viewModel.setUiRequest(
                InventoryEditUiRequest.UpdateInventoryColumn(
                    updateItem = action.item,
                    updateColumn = InventoryEditUpdateColumn.AverageCost(
                        averageCost = action.averageCost
                    )
                )
            )
        }

        is InventoryEditUiAction.UpdateShare -> {
            viewModel.setUiRequest(
                InventoryEditUiRequest.UpdateInventoryColumn(
                    updateItem = action.item,
                    updateColumn = InventoryEditUpdateColumn.Share(
                        share = action.share
                    )
                )
            )
        }

        is InventoryEditUiAction.UpdateTotalCost -> {
            viewModel.setUiRequest(
                InventoryEditUiRequest.UpdateInventoryColumn(
                    updateItem = action.item,
                    updateColumn = InventoryEditUpdateColumn.TotalCost(
                        totalCost = action.totalCost
                    )
                )
            )
        }

        is InventoryEditUiAction.UpdateCashDividend -> {
            viewModel.setUiRequest(
                InventoryEditUiRequest.UpdateInventoryColumn(
                    updateItem = action.item,
                    updateColumn = InventoryEditUpdateColumn.CashDividend(
                        cashDividend = action.cashDividend
                    )
                )
            )
        }

        is InventoryEditUiAction.UpdateShareDividend -> {
            // The row's share dividend value is sent as the StockDividend column.
            viewModel.setUiRequest(
                InventoryEditUiRequest.UpdateInventoryColumn(
                    updateItem = action.item,
                    updateColumn = InventoryEditUpdateColumn.StockDividend(
                        stockDividend = action.shareDividend
                    )
                )
            )
        }

        is InventoryEditUiAction.ClickDelete -> {
            // The delete tap is logged, then the item goes out as a RemoveInventory request; the
            // row then disappears from the table when its hasRemoved flag is set.
            analyticsAdapter.logInvDeleteStockClicked()
            viewModel.setUiRequest(
                InventoryEditUiRequest.RemoveInventory(
                    editItem = action.deleteItem
                )
            )
        }

        InventoryEditUiAction.ClickSave -> {
            viewModel.setUiRequest(InventoryEditUiRequest.SaveInventory)
        }

        InventoryEditUiAction.ClickAddManually -> {
            // Adding manually from the buttons row is logged and sent as a Manually add type with
            // redirectSearchStock set to false.
            analyticsAdapter.logInvEditManualUpdateStockNewed()
            viewModel.setUiRequest(
                InventoryEditUiRequest.TryEditInventory(
                    addType = InventoryEditAddType.Manually,
                    redirectSearchStock = false
                )
            )
        }

        is InventoryEditUiAction.ClickSyncByImage -> {
            // Logs two events, the second tagged "EditPage" to tell it apart from the "Guide"
            // entry logged at screen start; this path posts TryStartImageRecognition, while the
            // dialog's SaveInventories action posts StartImageRecognition.
            analyticsAdapter.logInvEditUpdateStockImageUpload()
            analyticsAdapter.logInvImageRecognitionEditEntered(
                brokerId = action.brokerId,
                entryPoint = "EditPage",
            )
            viewModel.setUiRequest(InventoryEditUiRequest.TryStartImageRecognition)
        }

        InventoryEditUiAction.ClickAutoSync -> {
            // The auto sync tap is logged and only asks the view model to check the auto sync
            // permission.
            analyticsAdapter.logInvSyncButtonClicked()
            viewModel.setUiRequest(InventoryEditUiRequest.CheckAutoSyncPermission)
        }

        // Both bubble dismissals post the same CloseBubbleHint request, which does not say which
        // bubble was closed.
        InventoryEditUiAction.ClickProfitOrLossFeatureBubbleHint -> {
            viewModel.setUiRequest(InventoryEditUiRequest.CloseBubbleHint)
        }

        InventoryEditUiAction.ClickFeeSettings -> {
            // The fee settings tap is logged before OpenFeeSettings is posted.
            analyticsAdapter.logInvBrokerageFeeClicked()
            viewModel.setUiRequest(InventoryEditUiRequest.OpenFeeSettings)
        }

        InventoryEditUiAction.ClickFeeSettingsBubbleHint -> {
            viewModel.setUiRequest(InventoryEditUiRequest.CloseBubbleHint)
        }
    }
}

/**
 * Maps each dialog action to its view-model request without logging any analytics.
 */
private fun handleDialogUiAction(
    action: InventoryEditDialogUiAction,
    viewModel: InventoryEditViewModel
) {
    when (action) {
        InventoryEditDialogUiAction.ChangeBroker -> {
            viewModel.setUiRequest(InventoryEditUiRequest.ChangeBroker)
        }

        is InventoryEditDialogUiAction.ClosePage -> {
            // Passes the dialog's isUploadSuccess flag through unchanged in the ClosePage request.
            viewModel.setUiRequest(
                InventoryEditUiRequest.ClosePage(action.isUploadSuccess)
            )
        }

        InventoryEditDialogUiAction.DismissDialog -> {
            viewModel.setUiRequest(InventoryEditUiRequest.CloseDialog)
        }

        // The dialog's SaveInventories action starts image recognition instead of posting
        // SaveInventory.
        InventoryEditDialogUiAction.SaveInventories -> {
            viewModel.setUiRequest(InventoryEditUiRequest.StartImageRecognition)
        }

        is InventoryEditDialogUiAction.ShowClosePositionsDialog -> {
            // Forwards the dialog's own uiState unchanged inside the request.
            viewModel.setUiRequest(
                InventoryEditUiRequest.ShowClosePositionsDialog(
                    uiState = action.uiState
                )
            )
        }

        InventoryEditDialogUiAction.ViewOffsetStatement -> {
            viewModel.setUiRequest(InventoryEditUiRequest.ViewOffsetStatement)
        }
    }
}

/**
 * Maps each bottom sheet action to a view-model request; only adding a new item manually logs
 * analytics.
 */
private fun handleBottomSheetUiAction(
    action: InventoryEditBottomSheetUiAction,
    viewModel: InventoryEditViewModel
) {
    when (action) {
        InventoryEditBottomSheetUiAction.DismissDialog -> {
            viewModel.setUiRequest(InventoryEditUiRequest.DismissBottomSheetDialog)
        }

        is InventoryEditBottomSheetUiAction.EditManually -> {
            // The item's isNewAdded flag chooses between AddInventory and UpdateInventory for the
            // same manual edit, both with the Manually type, and only the add path is logged.
            val request = if (action.editItem.isNewAdded) {
                analyticsAdapter.logInvEditManualUpdateStockAdded()
                InventoryEditUiRequest.AddInventory(
                    editItem = action.editItem,
                    editType = InventoryEditAddType.Manually
                )
            } else {
                InventoryEditUiRequest.UpdateInventory(
                    editItem = action.editItem,
                    editType = InventoryEditAddType.Manually
                )
            }
            viewModel.setUiRequest(request)
        }

        InventoryEditBottomSheetUiAction.ImageRecognitionSuccess -> {
            // A successful recognition reported by the sheet becomes FinishImageRecognition for
            // the view model.
            viewModel.setUiRequest(InventoryEditUiRequest.FinishImageRecognition)
        }

        InventoryEditBottomSheetUiAction.FeeUpdated -> {
            // A fee update in the sheet becomes a request to show the fee-updated snackbar.
            viewModel.setUiRequest(InventoryEditUiRequest.ShowFeeUpdatedSnackbar)
        }

        is InventoryEditBottomSheetUiAction.SelectBrokerOption -> {
            (action.brokerOption as? InventoryBrokerOption.Broker)?.let {
                // Only the Broker variant of InventoryBrokerOption is forwarded; any other option
                // type is dropped and no request is posted.
                viewModel.setUiRequest(InventoryEditUiRequest.SelectBroker(brokerOption = it))
            }
        }
    }
}

/**
 * Maps snackbar actions to requests; only the undo tap is logged.
 */
private fun handleSnackbarUiAction(
    action: InventoryEditSnackbarUiAction,
    viewModel: InventoryEditViewModel
) {
    when (action) {
        is InventoryEditSnackbarUiAction.ClickRecoverDeletedItem -> {
            // The undo tap is logged, then both the deleted item and its index are sent so the
            // view model can put the item back.
            analyticsAdapter.logInvDeleteStockUndoClicked()
            viewModel.setUiRequest(
                InventoryEditUiRequest.RecoverRemovedInventory(
                    deletedItemIndex = action.deletedItemIndex,
                    deletedItem = action.deletedItem
                )
            )
        }

        InventoryEditSnackbarUiAction.DismissSnackbar -> {
            viewModel.setUiRequest(InventoryEditUiRequest.DismissSnackbar)
        }
    }
}

/**
 * Both launchers are remembered before the effect starts, so the collector gets them at launch.
 * The effect is keyed on Unit, so collecting starts once and keeps the callbacks, launchers and
 * context captured at that moment, even if later recompositions pass new ones.
 */
@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<InventoryEditUiEvent>,
    onClosePage: () -> Unit,
    onClosePageAfterUploadSuccess: (InventoryBroker, isManualEdit: Boolean, isOffsetStatementUpdated: Boolean) -> Unit,
    viewModel: InventoryEditViewModel,
) {
    // The context is captured during composition, because the event collector runs in a coroutine
    // where composition locals cannot be read.
    val context = LocalContext.current
    // Launcher to start [InventoryEditSyncActivity] for a result
    val inventoryEditSyncActivityLauncher = rememberSyncLauncher(
        viewModel = viewModel
    )
    // Launcher to start [InventoryOffsetStatementActivity] for a possible result
    val offsetStatementActivityLauncher = rememberOffsetStatementLauncher(viewModel)

    LaunchedEffect(Unit) {
        // Each event from the shared flow is handed to one collector built with the close
        // callbacks, both launchers and the context; collection stops when this leaves
        // composition.
        eventFlow.collect(
            InventoryEditUiEventCollector(
                onClosePage = onClosePage,
                onClosePageAfterUploadSuccess = onClosePageAfterUploadSuccess,
                syncLauncher = inventoryEditSyncActivityLauncher,
                context = context,
                offsetStatementLauncher = offsetStatementActivityLauncher
            )
        )
    }
}

/**
 * Returns null when the inventory manager provides no offset statement contract. The result
 * callback is empty, so nothing returned by that activity reaches the view model.
 */
@Composable
private fun rememberOffsetStatementLauncher(
    model: InventoryEditViewModel
): ManagedActivityResultLauncher<Unit, Unit>? {
    return model.inventoryManager.inventoryOffsetStatementActivityContract?.let {
        rememberLauncherForActivityResult(contract = it) { }
    }
}

@Composable
private fun rememberSyncLauncher(
    viewModel: InventoryEditViewModel
): ManagedActivityResultLauncher<InventoryEditSyncActivityContract.ExtraData, InventoryEditSyncActivityContract.ResultData?> {
    // Opens the manual add bottom sheet for the broker named in the sync activity's result; a null
    // result or a null editManuallyBroker posts no request.
    return rememberLauncherForActivityResult(
        contract = InventoryEditSyncActivityContract()
    ) {
        it?.editManuallyBroker?.let { broker ->
            viewModel.setUiRequest(
                InventoryEditUiRequest.ShowBottomSheetDialog(
                    type = InventoryEditBottomSheetType.Add(
                        type = InventoryEditAddType.Manually,
                        broker = broker
                    )
                )
            )
        }
    }
}

/**
 * Previews only the main view with a fixed state, so no view model or event handling is involved.
 */
@Preview(showBackground = true, device = Devices.PIXEL_2)
@Composable
private fun InventoryEditScreenPreview() {
    // Three rows share one stock id with different holding types, which also exercises the table's
    // stockId and holding type key; the first row has null prices and zero shares.
    val testData = listOf(
        InventoryEditItem(
            "2330",
            "台積電",
            InventoryHoldingType.Stock,
            null,
            null,
            0L,
            0L,
            null,
            null,
            null,
            null,
            false,
            getTaiwanTime(),
            true
        ),
        InventoryEditItem(
            "2330",
            "台積電",
            InventoryHoldingType.MarginTrade,
            100.5,
            100.5,
            1000L,
            1000L,
            1005000.0,
            1005000.0,
            5.0,
            1.0,
            false,
            getTaiwanTime(),
            false
        ),
        InventoryEditItem(
            "2330",
            "台積電",
            InventoryHoldingType.ShortSell,
            100.5,
            100.5,
            1000L,
            1000L,
            1005000.0,
            1005000.0,
            5.0,
            1.0,
            false,
            getTaiwanTime(),
            false
        ),
    )
    // The state sets a selectable broker and an edit method that allows image recognition; other
    // state fields keep their defaults.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        val state = InventoryEditUiState(
            brokerOption = InventoryBrokerOption.Broker(
                brokerId = "CM01",
                brokerName = "我的庫存股 1",
                subBrokerId = "",
                subBrokerName = ""
            ),
            canSelectBroker = true,
            editItems = testData,
            editMethod = InventoryEditMethod.CanImageRecognition
        )
        // Passes a no-op action callback and zero keyboard overlap, so the content uses its full
        // height.
        InventoryEditMainView(
            state = state,
            onUiAction = {},
            keyboardOverlapHeight = 0.dp,
        )
    }
}

/**
 * Previews the full screen, so the view model is resolved through koinViewModel with the parameter
 * below, and the preview needs a Koin context to render.
 */
@Preview(showBackground = true, device = Devices.PIXEL_2)
@Composable
private fun InventoryEditScreenEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Every flag in the parameter is false and the broker cannot be selected, so the broker
        // row shows plain text and no fee settings button.
        InventoryEditScreen(
            param = InventoryEditParam(
                broker = InventoryBroker(
                    brokerId = "CM01",
                    subBrokerId = "",
                    brokerName = "我的庫存股 1"
                ),
                canSelectBroker = false,
                isOpenAddManuallyDialog = false,
                isOpenSearchStockPage = false,
                isShowClosePositionsDialog = false,
                isAutoStartImageRecognition = false,
                isShowProfitOrLossFeatureBubbleHint = false,
                isFeeSettingsEnabled = false,
            ),
            onClosePage = {},
            onClosePageAfterUploadSuccess = { _, _, _ -> }
        )
    }
}
