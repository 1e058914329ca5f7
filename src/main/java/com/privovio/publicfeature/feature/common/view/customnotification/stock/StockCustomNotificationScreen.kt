/*
 * Renders the stock custom notification settings page with Jetpack Compose.
 * StockCustomNotificationScreen collects the Koin-provided view model's ui state and passes its
 * fields to the stateless InternalScreen. Every user action from the title, group and upgrade
 * views goes back to the view model as a CustomNotificationUiAction through updateUiAction. Two
 * dialogs sit beside the page and are shown only from flags in that state, and their dismiss
 * callbacks send close actions, so the view model owns whether a dialog is open. Previews at the
 * end feed hand-built groups and items into the same stateless composables.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logEnterStockCustomNotificationPage
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.customnotification.common.CustomNotificationGroupView
import com.privovio.publicfeature.feature.common.view.customnotification.common.StockCustomNotificationTitleView
import com.privovio.publicfeature.feature.common.view.customnotification.common.CustomNotificationUserUpdateView
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationUiState
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Stateful entry point and the only composable here that touches the view model. Everything below
 * receives plain values and callbacks, so it can be previewed without Koin. Navigation callbacks
 * pass through unchanged.
 */
@Composable
fun StockCustomNotificationScreen(
    onFinish: () -> Unit,
    onUpdateAuthority: () -> Unit,
    onEnterEventPage: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: StockCustomNotificationViewModel = koinViewModel()
) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // page keeps showing the last state it received until it is started again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the effect runs once each time this composable enters composition.
    // Recompositions caused by new ui state do not log the page entry again.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logEnterStockCustomNotificationPage()
    }

    // Every action from the page is forwarded unchanged to updateUiAction. The view model decides
    // the next state, and the new uiState flows back here.
    InternalScreen(
        notificationGroupList = uiState.customNotificationUiGroups,
        workingState = uiState.workingState,
        pageStatus = uiState.pageStatus,
        isVip = uiState.isVip,
        onCustomNotificationUiAction = {
            viewModel.updateUiAction(action = it)
        },
        onFinish = onFinish,
        onUpdateAuthority = onUpdateAuthority,
        onEnterEventPage = onEnterEventPage,
        modifier = modifier
    )

    // Shown only while isShowInfoDialog is true. Closing sends CloseInformationDialog, so the flag
    // is cleared in the view model rather than in local state.
    StockCustomNotificationDialog(
        isVisible = uiState.isShowInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(action = CustomNotificationUiAction.CloseInformationDialog)
        }
    )

    // With onUpdateAuthority null, the confirm button carries the same label as the negative one
    // and only dismisses.
    StockCustomNotificationAuthorityDialog(
        isVisible = uiState.isShowAuthorityDialog,
        onDismiss = {
            viewModel.updateUiAction(action = CustomNotificationUiAction.CloseNotificationAuthorityDialog)
        },
        onUpdateAuthority = null
    )
}

/**
 * Stateless layout with a title bar above the content. It takes no view model, so previews can
 * drive it directly with sample values.
 */
@Composable
fun InternalScreen(
    notificationGroupList: List<CustomNotificationUiGroup>,
    workingState: WorkingState,
    pageStatus: CustomNotificationPageStatus,
    isVip: Boolean,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    onFinish: () -> Unit,
    onUpdateAuthority: () -> Unit,
    onEnterEventPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title view gets the page title, the back callback, the action sink and the info
        // icon. Its height is at least 44 dp and can grow beyond that with its content.
        StockCustomNotificationTitleView(
            "個股監控",
            onFinish,
            onCustomNotificationUiAction,
            Icons.Outlined.Info,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )

        // weight(1f) comes from the Column scope, so the content takes all the height left after
        // the title. The LazyColumn and the loading screens both fill that area.
        StockCustomNotificationContent(
            notificationGroupList = notificationGroupList,
            workingState = workingState,
            pageStatus = pageStatus,
            isVip = isVip,
            onCustomNotificationUiAction = onCustomNotificationUiAction,
            onUpdateAuthority = onUpdateAuthority,
            onEnterEventPage = onEnterEventPage,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Picks one of three displays from workingState: a fixed error message, the loaded list, or a
 * building message for every other state.
 */
@Composable
fun StockCustomNotificationContent(
    notificationGroupList: List<CustomNotificationUiGroup>,
    workingState: WorkingState,
    pageStatus: CustomNotificationPageStatus,
    isVip: Boolean,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    onUpdateAuthority: () -> Unit,
    onEnterEventPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Error is matched by type, so any Error instance shows the same fixed message through
    // LoadingScreen, whatever the instance carries.
    if (workingState is WorkingState.Error) {
        LoadingScreen(
            modifier,
            "資料錯誤請重試"
        )
    } else {
        // Loaded is compared by equality. Any state that is neither an Error nor Loaded falls
        // through to the building message below.
        if (workingState == WorkingState.Loaded) {
            // Remembered inside this branch, so the scroll position is discarded whenever the
            // state leaves Loaded. The list starts from the top again when Loaded returns.
            val state = rememberLazyListState()
            // Padding is added after the caller's modifier, so the 16 dp inset sits inside the
            // weighted area. Groups are also spaced 16 dp apart.
            LazyColumn(
                modifier = modifier.padding(16.dp),
                state = state,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are addressed by index without keys, so Compose matches rows by position.
                // An empty group list leaves only the upgrade row, if one is shown.
                items(notificationGroupList.size) {
                    val group = notificationGroupList[it]
                    // Each group gets the shared page status and the VIP flag along with its own
                    // data, and it reports actions through the same sink.
                    CustomNotificationGroupView(
                        group,
                        pageStatus,
                        onCustomNotificationUiAction,
                        isVip,
                        Modifier.fillMaxWidth(),
                        onEnterEventPage
                    )
                }

                // Non-VIP users get one extra row after all the groups. That row carries the
                // upgrade callback and the action sink.
                if (!isVip) {
                    item {
                        CustomNotificationUserUpdateView(
                            onUpdateAuthority,
                            onCustomNotificationUiAction,
                            Modifier.fillMaxWidth()
                        )
                    }
                }

            }
        } else {
            LoadingScreen(
                modifier,
                "資料建構中"
            )
        }
    }
}

/**
 * Stateless dialog whose visibility depends entirely on the caller's flag. Nothing is composed
 * while isVisible is false.
 */
@Composable
fun StockCustomNotificationAuthorityDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onUpdateAuthority: (() -> Unit)? = null
) {
    if (isVisible) {
        // On confirm, the upgrade callback runs first, if there is one, and onDismiss runs after
        // it. Without a callback, confirm does the same as the negative button.
        PublicFeatureCommonDialog(
            onDismissRequest = onDismiss,
            title = stringResource(id = R.string.public_feature_feature_common_notification_auth_title),
            text = stringResource(id = R.string.public_feature_feature_common_notification_auth_text),
            negativeText = "我知道了",
            onNegativeClick = onDismiss,
            confirmText = if (onUpdateAuthority != null) { //只要有 onUpdateAuthority 就顯示立即升級
                "立即升級"
            } else {
                "我知道了"
            },
            onConfirmClick = {
                onUpdateAuthority?.invoke()
                onDismiss()
            }
        )
    }
}

/**
 * Information dialog with a single confirm button. Tapping it and dismissing from outside both
 * call onDismiss.
 */
@Composable
fun StockCustomNotificationDialog(isVisible: Boolean, onDismiss: () -> Unit) {
    if (isVisible) {
        PublicFeatureCommonDialog(
            onDismissRequest = onDismiss,
            title = "個股監控",
            text = "可以針對各項通知，自行選擇監控範圍，讓您重要訊息不漏接！",
            confirmText = "我知道了",
            onConfirmClick = onDismiss,
        )
    }
}

/**
 * Preview of the loaded page with two sample groups. isVip is true, so the upgrade row is not
 * shown, and all callbacks do nothing.
 */
@Preview
@Composable
private fun InternalScreenPreview() {
    val list = listOf(
        CustomNotificationUiGroup(
            groupType = CustomNotificationGroupUiType.PriceAndVolumeMonitorInMarket,
            notificationItems = getPriceAndVolumeMonitorInMarketItems()
        ),
        CustomNotificationUiGroup(
            groupType = CustomNotificationGroupUiType.AveragePriceLineMonitorInMarket,
            notificationItems = getAveragePriceLineMonitorInMarketItems()
        )
    )
    // Wraps the page in the ChipK theme and paints a fixed background colour behind the whole
    // screen.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InternalScreen(
            notificationGroupList = list,
            workingState = WorkingState.Loaded,
            pageStatus = CustomNotificationPageStatus.Idle,
            isVip = true,
            onCustomNotificationUiAction = {},
            onFinish = {},
            onUpdateAuthority = {},
            onEnterEventPage = {},
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF252525)
        )
    }
}

@Preview
@Composable
private fun StockCustomNotificationDialogPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The trailing lambda is the onDismiss parameter.
        StockCustomNotificationDialog(isVisible = true)
        {}
    }
}

@Preview
@Composable
private fun StockCustomNotificationAuthorityDialogPreview() {
    // Uses the default theme and a null upgrade callback, so it previews the dismiss-only form of
    // the authority dialog.
    PublicFeatureTheme {
        StockCustomNotificationAuthorityDialog(isVisible = true, onDismiss = {}, null)
    }
}

/**
 * Sample data. Each switch item is an entire-range parent over three leaf switches, and each leaf
 * is paired with the BranchPushType of the same name. The focus-stock leaves are off, so the
 * preview shows mixed on and off states.
 */
private fun getPriceAndVolumeMonitorInMarketItems(): List<CustomNotificationUiItem> {
    return listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.EntireRange,
            isShowSubItem = true,
            isEnable = true,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.CustomGroupStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockHitLimit.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.InventoryStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockHitLimit.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.StockHitLimit.FocusStock
                )
            )
        ),
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.StockChangeUnusual.EntireRange,
            isShowSubItem = true,
            isEnable = true,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.CustomGroupStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockChangeUnusual.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.InventoryStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockChangeUnusual.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.StockChangeUnusual.FocusStock
                )
            )
        )
    )
}

/**
 * Second sample group. The quarter-average item is collapsed, with it and all its leaves disabled,
 * shown next to the expanded and enabled week-average item.
 */
private fun getAveragePriceLineMonitorInMarketItems(): List<CustomNotificationUiItem> {
    return listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.BreakWeekAverage.EntireRange,
            isShowSubItem = true,
            isEnable = true,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakWeekAverage.CustomGroupStock,
                    isEnable = true,
                    branchPushType = BranchPushType.BreakWeekAverage.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakWeekAverage.InventoryStock,
                    isEnable = true,
                    branchPushType = BranchPushType.BreakWeekAverage.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakWeekAverage.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.BreakWeekAverage.FocusStock
                )
            )
        ),
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.BreakQuarterAverage.EntireRange,
            isShowSubItem = false,
            isEnable = false,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakQuarterAverage.CustomGroupStock,
                    isEnable = false,
                    branchPushType = BranchPushType.BreakQuarterAverage.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakQuarterAverage.InventoryStock,
                    isEnable = false,
                    branchPushType = BranchPushType.BreakQuarterAverage.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.BreakQuarterAverage.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.BreakQuarterAverage.FocusStock
                )
            )
        )
    )
}
