/*
 * Draws a bar for imported inventory with a broker dropdown, a sync button shown only when there
 * are syncable brokers, an edit button and the last import time, and it wires each of them to a
 * model delegate. InventoryBrokerSwitchBarView reads UI state from the delegate and passes it to
 * the stateless content. Clicks come back as UiAction values, and handleUiAction turns each one
 * into a UiRequest on the delegate. The delegate answers on a SharedFlow of UiEvents, which
 * HandleUiEvent collects with two activity-result launchers. A sync result can chain straight into
 * the edit screen, and both screens' results are handed to the caller's callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvSyncButtonClicked
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiAction
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.getOptionText
import com.privovio.publicfeature.feature.inventory.view.edit.contract.InventoryEditContract
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString

import java.util.Calendar

import kotlinx.coroutines.flow.SharedFlow

/**
 * 匯入庫存資訊切換區
 */
@Composable
fun InventoryBrokerSwitchBarView(
    modelDelegate: InventoryBrokerSwitchBarModelDelegate,
    modifier: Modifier = Modifier,
    isShowClosePositionsDialog: Boolean = true,
    isShowProfitOrLossFeatureBubbleHint: Boolean = true,
    isFeeSettingsEnabled: Boolean = false,
    onShowSelectBrokerBottomSheet: () -> Unit = {},
    onEditButtonPositioned: (LayoutCoordinates) -> Unit = {},
    onInventoryEditResult: (InventoryEditContract.ResultData) -> Unit = {},
    onInventorySyncResult: (InventoryEditSyncActivityContract.ResultData) -> Unit = {},
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, which is
    // its default. Each new state recomposes the content below.
    val uiState by modelDelegate.brokerSwitchBarUiState.collectAsStateWithLifecycle()
    
    // The content only renders state and reports actions, so the previews can drive it without a
    // delegate.
    InventoryBrokerSwitchBarContent(
        modifier = modifier,
        uiState = uiState,
        onUiAction = { uiAction ->
            handleUiAction(uiAction, modelDelegate)
        },
        onEditButtonPositioned = onEditButtonPositioned,
    )

    // HandleUiEvent draws nothing. It sits next to the content so that event collection and the
    // launchers last exactly as long as this composable stays in composition. The three flags go
    // both into the event collector and into the edit screen that is opened after a sync.
    HandleUiEvent(
        eventFlow = modelDelegate.brokerSwitchBarUiEvent,
        isShowClosePositionsDialog = isShowClosePositionsDialog,
        isShowProfitOrLossFeatureBubbleHint = isShowProfitOrLossFeatureBubbleHint,
        isFeeSettingsEnabled = isFeeSettingsEnabled,
        onShowSelectBrokerBottomSheet = onShowSelectBrokerBottomSheet,
        onInventoryEditResult = onInventoryEditResult,
        onInventorySyncResult = onInventorySyncResult,
    )
}

/**
 * The three click actions become delegate requests, and no screen is opened here. Screens open
 * only later, when the delegate sends an event that HandleUiEvent collects.
 */
private fun handleUiAction(
    uiAction: InventoryBrokerSwitchBarUiAction,
    modelDelegate: InventoryBrokerSwitchBarModelDelegate,
) {
    when (uiAction) {
        InventoryBrokerSwitchBarUiAction.ClickBrokerOption -> {
            modelDelegate.setUiRequest(InventoryBrokerSwitchBarUiRequest.ClickBrokerOption)
        }
        InventoryBrokerSwitchBarUiAction.ClickEdit -> {
            modelDelegate.setUiRequest(InventoryBrokerSwitchBarUiRequest.EditInventory)
        }
        InventoryBrokerSwitchBarUiAction.ClickSync -> {
            // Only the sync click is logged to analytics, and the log is written before the
            // request reaches the delegate.
            analyticsAdapter.logInvSyncButtonClicked()
            modelDelegate.setUiRequest(InventoryBrokerSwitchBarUiRequest.SyncInventory)
        }
    }
}

@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<InventoryBrokerSwitchBarUiEvent>,
    isShowClosePositionsDialog: Boolean = true,
    isShowProfitOrLossFeatureBubbleHint: Boolean = true,
    isFeeSettingsEnabled: Boolean = false,
    onShowSelectBrokerBottomSheet: () -> Unit = {},
    onInventoryEditResult: (InventoryEditContract.ResultData) -> Unit = {},
    onInventorySyncResult: (InventoryEditSyncActivityContract.ResultData) -> Unit = {},
) {
    val context = LocalContext.current
    // A null result from the edit contract is dropped, so onInventoryEditResult only ever gets
    // non-null data.
    val editLauncher = rememberLauncherForActivityResult(
        contract = InventoryEditContract(),
    ) { resultData ->
        if (resultData != null) {
            // 傳回給 caller
            onInventoryEditResult(resultData)
        }
    }

    // When a non-null sync result carries an editManuallyBroker, the edit screen opens at once for
    // that broker. The broker stays selectable there, and the add-manually dialog opens on entry.
    // onInventorySyncResult is still called afterwards, whether or not the edit launch happened,
    // so the caller sees every non-null sync result.
    val inventorySyncLauncher = rememberLauncherForActivityResult(
        contract = InventoryEditSyncActivityContract()
    ) { syncResultData ->
        if (syncResultData != null) {
            // 主動進入手動編輯頁面
            syncResultData.editManuallyBroker?.let { inventoryData ->
                editLauncher.launch(
                    InventoryEditContract.ExtraData(
                        broker = inventoryData,
                        canSelectBroker = true,
                        isOpenAddManuallyDialog = true,
                        isShowClosePositionsDialog = isShowClosePositionsDialog,
                        isShowProfitOrLossFeatureBubbleHint = isShowProfitOrLossFeatureBubbleHint,
                        isFeeSettingsEnabled = isFeeSettingsEnabled,
                    )
                )
            }
            // 傳回給 caller
            onInventorySyncResult(syncResultData)
        }
    }

    // LaunchedEffect(Unit) starts one collection each time this composable enters composition and
    // never restarts it on recomposition. The collector therefore keeps the callback and flag
    // values from that first composition. The launchers' own result lambdas are different:
    // rememberLauncherForActivityResult updates them to the latest ones on each recomposition.
    LaunchedEffect(Unit) {
        eventFlow
            .collect(
                InventoryBrokerSwitchBarUiEventCollector(
                    onShowSelectBrokerBottomSheet,
                    isShowClosePositionsDialog,
                    isShowProfitOrLossFeatureBubbleHint,
                    isFeeSettingsEnabled,
                    editLauncher,
                    inventorySyncLauncher,
                    context
                )
            )
    }
}

/**
 * 匯入庫存資訊切換區內容
 */
@Composable
internal fun InventoryBrokerSwitchBarContent(
    uiState: InventoryBrokerSwitchBarUiState,
    onUiAction: (InventoryBrokerSwitchBarUiAction) -> Unit,
    onEditButtonPositioned: (LayoutCoordinates) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The row fills the width, puts 4dp between items and centres them vertically. The dropdown
    // and buttons have fixed or content sizes, and the weighted update time takes whatever width
    // is left, pushing its text to the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 券商下拉選單
        BrokerDropdown(
            displayName = uiState.brokerOption.getOptionText(),
            onClick = { onUiAction(InventoryBrokerSwitchBarUiAction.ClickBrokerOption) },
        )

        // 同步按鈕 - 只在有可同步券商時顯示
        if (uiState.hasSyncableBrokers) {
            SyncButton(
                onClick = { onUiAction(InventoryBrokerSwitchBarUiAction.ClickSync) },
            )
        }

        // 編輯按鈕 - 永遠顯示
        EditButton(
            modifier = Modifier
                .onGloballyPositioned(onEditButtonPositioned),
            onClick = { onUiAction(InventoryBrokerSwitchBarUiAction.ClickEdit) },
        )

        // 最後更新時間
        LastUpdateTime(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            importTime = uiState.importTime,
        )
    }
}

/**
 * 券商下拉選單
 */
@Composable
private fun BrokerDropdown(
    displayName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dropdown has a fixed size of 116 by 26dp. The background and border share one 4dp
    // rounded shape, and the horizontal padding sits inside the border.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .size(width = 116.dp, height = 26.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfacePrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = LocalExtensionColorScheme.current.borderTheme,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text box the width left over after the trailing icon. This bounded
        // width is what the text's auto-sizing measures against.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
            // With one line allowed and step-based auto-size, the text uses the largest step from
            // 16 down to 6 text units that still fits. A short broker name stays at 16, and a
            // longer one steps down until it fits or reaches 6. The colour is passed as a lambda
            // that returns the value read once above.
            BasicText(
                text = displayName,
                modifier = Modifier.testTagWithResourceId("broker_textView"),
                style = TextStyle(
                    letterSpacing = 0.8.sp,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { textColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp,
                ),
            )
        }
        // The dropdown arrow icon has no content description, so accessibility services skip it
        // and the broker text speaks for the control.
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_select_broker),
            contentDescription = null,
            tint = LocalExtensionColorScheme.current.textAndIconTheme1,
        )
    }
}

/**
 * 編輯按鈕
 */
@Composable
private fun EditButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain. An onGloballyPositioned passed in therefore
    // reports the whole button, border and padding included. Only the height is fixed, and the
    // width follows the icon and label.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .height(26.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfacePrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = LocalExtensionColorScheme.current.borderTheme,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The edit icon has no size modifier, so it uses the Icon default size, unlike the 14dp
        // sync icon.
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_edit),
            contentDescription = null,
            tint = LocalExtensionColorScheme.current.textAndIconTheme1,
        )
        // The label comes from a string resource. Its 13-unit size and 1.2em line height match the
        // sync button.
        Text(
            modifier = Modifier.testTagWithResourceId("edit_textView"),
            text = stringResource(id = R.string.public_feature_feature_inventory_edit),
            color = LocalExtensionColorScheme.current.textAndIconTheme1,
            fontSize = 13.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * 同步按鈕
 */
@Composable
private fun SyncButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same framing as the edit button, but with 5dp side padding and 4dp spacing to make room for
    // the smaller icon.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .height(26.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfacePrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = LocalExtensionColorScheme.current.borderTheme,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is fixed at 14dp so it fits inside the 26dp-high button next to the label.
        Icon(
            modifier = Modifier.size(14.dp),
            painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_sync),
            contentDescription = null,
            tint = LocalExtensionColorScheme.current.textAndIconTheme1,
        )
        Text(
            modifier = Modifier.testTagWithResourceId("sync_textView"),
            text = stringResource(id = R.string.public_feature_feature_inventory_sync),
            color = LocalExtensionColorScheme.current.textAndIconTheme1,
            fontSize = 13.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * The update time is laid out as two end-aligned lines: a fixed label, then the formatted time.
 * Top alignment keeps the text at the top of the weighted area when the row is taller than the
 * text.
 */
@Composable
private fun LastUpdateTime(importTime: Calendar, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // importTime.time turns the Calendar into a Date for formatting. The pattern shows a
        // four-digit year, two-digit month and day, and a 24-hour hour and minute. The string is
        // rebuilt on every recomposition.
        Text(
            text = "上次更新\n" + importTime.time.formatToString("yyyy/MM/dd HH:mm") ,
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 12.textDp,
            textAlign = TextAlign.End,
            lineHeight = 14.textDp
        )
    }
}

/**
 * Preview that keeps the default broker option and default import time from the state, and
 * supplies one syncable broker.
 */
@Preview(name = "默認狀態")
@Composable
private fun InventoryBrokerSwitchBarContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryBrokerSwitchBarContent(
            uiState = InventoryBrokerSwitchBarUiState(
                syncableBrokers = listOf(InventoryBroker("1", "2", "TestBroker")),
            ),
            onUiAction = {},
        )
    }
}

/**
 * Preview like the one above but with a specific broker option chosen, so the dropdown shows that
 * option's text instead of the default.
 */
@Preview(name = "選擇 UnSync 券商")
@Composable
private fun InventoryBrokerSwitchBarContentWithSpecificBrokerPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryBrokerSwitchBarContent(
            uiState = InventoryBrokerSwitchBarUiState(
                brokerOption = InventoryBrokerOption.Broker("1", "TestBroker", "2", ""),
                syncableBrokers = listOf(InventoryBroker("1", "2", "TestBroker")),
            ),
            onUiAction = {},
        )
    }
}
