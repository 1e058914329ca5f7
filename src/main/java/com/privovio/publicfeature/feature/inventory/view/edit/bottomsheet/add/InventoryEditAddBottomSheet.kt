/*
 * Renders the inventory edit bottom sheet, where the user adds positions either by hand or by
 * image recognition. The public entry point collects the view model's UI state and hands it to a
 * stateless column together with callbacks that log analytics and send type-change requests back
 * to the view model. The column draws a title made of a tab row and a close icon, then chooses the
 * manual or image body from the current type. Tab selection and close events flow up as callbacks;
 * the only shared state is the view model's UI state, which changes only through setUiRequest.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditUpdateTabChanged
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionEditClosed
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionEditEntered
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.InventoryEditByImageView
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiState
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.InventoryEditManuallyView
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.UUID
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * add stock manually or by image recognition
 *
 * @param broker broker information
 * @param editItems have modified items
 * @param onClickConfirm if specific item is confirmed, return it
 * @param type initial add type, passed to the view model
 */
@Composable
fun InventoryEditAddBottomSheet(
    type: InventoryEditAddType,
    onClose: () -> Unit,
    broker: InventoryBroker,
    editItems: List<InventoryEditItem>,
    onClickConfirm: (InventoryEditItem) -> Unit,
    onImageRecognitionSuccess: () -> Unit,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier,
    viewModel: InventoryEditAddViewModel = koinViewModel(
        key = remember { UUID.randomUUID().toString() },
        parameters = {
            parametersOf(
                type
            )
        }
    ),
    isShowClosePositionsDialog: Boolean = true
) {
    // The State holder is kept rather than its value, so the onClose lambda reads the type that is
    // current when the close icon is tapped, not the type from when the lambda was created.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Each tab click logs analytics first and then asks the view model for the new type. The
    // screen only switches after the view model emits new state, because the tab row takes its
    // selection from state, not from the click. The callback also fires when the user taps the tab
    // that is already selected.
    InventoryEditAddColumn(
        modifier = modifier,
        state = state.value,
        onClickType = { inventoryEditAddType ->
            analyticsAdapter.logInvEditUpdateTabChanged(
                with(InventoryEditAddType) { inventoryEditAddType.toEventParam() }
            )
            if (inventoryEditAddType is InventoryEditAddType.ByImage) {
                // This event is logged only when the user moves to the image tab from the tab row.
                // A switch to manual made through onSwitchToManualEdit sends SetType directly and
                // logs neither event.
                analyticsAdapter.logInvImageRecognitionEditEntered(
                    brokerId = broker.brokerId,
                    entryPoint = "UpdateTab"
                )
            }
            viewModel.setUiRequest(
                request = InventoryEditAddUiRequest.SetType(
                    inventoryEditAddType
                )
            )
        },
        onClose = {
            if (state.value.type is InventoryEditAddType.ByImage) {
                // Closing logs the image-recognition close event only while the image tab is
                // showing; closing from the manual tab just calls onClose.
                analyticsAdapter.logInvImageRecognitionEditClosed(brokerId = broker.brokerId)
            }
            onClose()
        },
        broker = broker,
        editItems = editItems,
        onClickConfirm = onClickConfirm,
        onImageRecognitionSuccess = onImageRecognitionSuccess,
        onSwitchToManualEdit = {
            viewModel.setUiRequest(
                request = InventoryEditAddUiRequest.SetType(
                    InventoryEditAddType.Manually
                )
            )
        },
        keyboardOverlapHeight = keyboardOverlapHeight,
        isShowClosePositionsDialog = isShowClosePositionsDialog
    )
}

/**
 * Previews the column on the image tab with a sample broker, outside any theme wrapper, with
 * isShowClosePositionsDialog left at its default of true.
 */
@Preview
@Composable
private fun InventoryEditAddColumnPreview() {
    val state = InventoryEditAddUiState(
        type = InventoryEditAddType.ByImage
    )
    InventoryEditAddColumn(
        state = state,
        onClickType = {},
        onClose = {},
        broker = InventoryBroker(
            brokerId = "CM01",
            subBrokerId = "",
            brokerName = "我的庫存股"
        ),
        editItems = listOf(),
        onClickConfirm = {},
        onImageRecognitionSuccess = {},
        keyboardOverlapHeight = 0.dp,
        onSwitchToManualEdit = { }
    )
}

/**
 * Stateless body of the sheet: it renders whatever state it is given and reports every interaction
 * through its callbacks, which keeps it previewable without a view model.
 */
@Composable
private fun InventoryEditAddColumn(
    modifier: Modifier = Modifier,
    state: InventoryEditAddUiState,
    onClickType: (type: InventoryEditAddType) -> Unit,
    onClose: () -> Unit,
    broker: InventoryBroker,
    editItems: List<InventoryEditItem>,
    onClickConfirm: (item: InventoryEditItem) -> Unit,
    onImageRecognitionSuccess: () -> Unit,
    keyboardOverlapHeight: Dp,
    isShowClosePositionsDialog: Boolean = true,
    onSwitchToManualEdit: () -> Unit
) {
    // The modifier order matters here. clip comes before background, so the surface color is
    // painted only inside the rounded top corners. padding comes after background, so the 12dp
    // bottom gap is still filled with that color.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(
                LocalExtensionColorScheme.current.surfaceBackground1
            )
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title always sits above the body, whichever add type is active.
        InventoryEditAddTitle(
            modifier = Modifier,
            state = state,
            onClickType = onClickType,
            onClose = onClose
        )
        // The body is picked only from state.type, so a SetType request swaps the whole content
        // below the title.
        when (state.type) {
            InventoryEditAddType.Manually -> {
                // Manual entry receives the broker and the items already edited, and passes each
                // confirmed item out through onClickConfirm.
                InventoryEditManuallyView(
                    broker,
                    editItems,
                    false,
                    onClickConfirm = onClickConfirm,
                    keyboardOverlapHeight = keyboardOverlapHeight
                )
            }

            // The image body gets a broker converted through
            // InventoryImageRecognitionBroker.getBrokerFromId from the id, sub id and name. It can
            // also ask to fall back to manual entry, which routes to a SetType(Manually) request.
            InventoryEditAddType.ByImage -> {
                InventoryEditByImageView(
                    broker = InventoryImageRecognitionBroker.getBrokerFromId(
                        brokerId = broker.brokerId,
                        subBrokerId = broker.subBrokerId,
                        brokerName = broker.brokerName
                    ),
                    onImageRecognitionSuccess = onImageRecognitionSuccess,
                    onSwitchToManualEdit = onSwitchToManualEdit,
                    isShowClosePositionsDialog = isShowClosePositionsDialog
                )
            }
        }
    }
}

/**
 * Shows both title variants stacked inside the theme, so the selected and unselected tab styles
 * can be compared side by side.
 */
@Preview(showBackground = false)
@Composable
private fun InventoryEditAddTitlePreview() {
    PublicFeatureTheme(themeType = ThemeType.ETFChoice) {
        Column {
            InventoryEditAddTitle(
                modifier = Modifier,
                state = InventoryEditAddUiState(type = InventoryEditAddType.Manually),
                onClickType = {},
                onClose = {}
            )
            InventoryEditAddTitle(
                modifier = Modifier,
                state = InventoryEditAddUiState(type = InventoryEditAddType.ByImage),
                onClickType = {},
                onClose = {}
            )
        }
    }
}

@Composable
private fun InventoryEditAddTitle(
    modifier: Modifier = Modifier,
    state: InventoryEditAddUiState,
    onClickType: (type: InventoryEditAddType) -> Unit,
    onClose: () -> Unit
) {
    // The tab row fills the padded box, and the close icon is aligned to the center-end of the
    // same box, so the icon overlays the row's right side instead of taking its own column.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 20.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // tabs for the available add types
        TabRow(
            modifier = Modifier.fillMaxWidth(),
            selectedTabIndex = with(InventoryEditAddType) { state.type.getIndex() },
            types = state.types,
            onClickType = onClickType
        )
        // clickable comes after size, so the tappable area is the 24dp icon itself. The test tag
        // lets UI tests find the close control, since contentDescription is null.
        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(24.dp)
                .clickable(onClick = onClose)
                .testTagWithResourceId("close_imageView"),
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTertiary)
        )
    }
}

/**
 * Wraps the material TabRow. The inner call resolves to the material version because it passes
 * backgroundColor, contentColor and a content lambda, which this overload does not accept. The
 * extra 30dp horizontal padding adds to the title box's 24dp.
 */
@Composable
private fun TabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    types: List<InventoryEditAddType>,
    onClickType: (type: InventoryEditAddType) -> Unit
) {
    // Selection is by position: selectedTabIndex comes from the type's getIndex, and each tab
    // compares it with its own index in state.types, so getIndex must match the order of that
    // list.
    TabRow(
        modifier = modifier.padding(
            horizontal = 30.dp
        ),
        selectedTabIndex = selectedTabIndex,
        backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
        contentColor = LocalExtensionColorScheme.current.buttonPrimary
    ) {
        // One tab is drawn per entry in state.types. The click reports the entry's type, not its
        // index.
        types.forEachIndexed { index, inventoryEditAddType ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onClickType(inventoryEditAddType) },
                type = inventoryEditAddType
            )
        }
    }
}

/**
 * Wraps the material Tab with a text label. The inner call resolves to the material overload
 * because it passes a content lambda.
 */
@Composable
private fun Tab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    type: InventoryEditAddType,
) {
    // The lambda forwards the click unchanged; selection is not toggled here, it changes only when
    // the new state arrives.
    Tab(
        modifier = modifier,
        selected = selected,
        onClick = { onClick() }
    ) {
        // Both branches use the same label, 18 textDp size, 1.2em line height and single line. For
        // example, if state.types holds two types and getIndex returns 1, the second tab shows
        // primary color at Medium weight and the first shows tertiary color at default weight.
        when (selected) {
            true -> {
                Text(
                    modifier = Modifier.padding(bottom = 2.dp),
                    text = stringResource(id = with(InventoryEditAddType) { type.getResId() }),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em,
                    maxLines = 1
                )
            }

            false -> {
                Text(
                    modifier = Modifier.padding(bottom = 2.dp),
                    text = stringResource(id = with(InventoryEditAddType) { type.getResId() }),
                    color = LocalExtensionColorScheme.current.textAndIconTertiary,
                    fontSize = 18.textDp,
                    lineHeight = 1.2.em,
                    maxLines = 1
                )
            }
        }
    }
}
