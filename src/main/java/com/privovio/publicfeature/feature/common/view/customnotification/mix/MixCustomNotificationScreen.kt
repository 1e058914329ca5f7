/*
 * Builds the notification settings page: a top bar above a body that, depending on the view
 * model's working state, shows either a placeholder or a scrollable list of notification groups,
 * with an optional permission dialog composed over the list. MixCustomNotificationScreen collects
 * the view model's UI state and passes its fields down through InternalScreen,
 * CustomNotificationGroupBox and CustomNotificationGroupLazyColumn. User actions come back up
 * through a single callback at each level. VIP-only taps leave through the caller's lambda, while
 * every other action goes to the view model, whose next state flows back down the same chain. A
 * LaunchedEffect logs the page view and calls the view model's init when the screen enters
 * composition.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.mix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logMreSettingPushViewed
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.customnotification.common.CustomNotificationGroupView
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.mix.data.NotificationPermissionState
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * 混合推播設定頁面
 *
 * @param onClickBack 返回上一頁
 * @param onClickVipOnlyItem 點擊 VIP 專屬功能
 * @param modifier [Modifier]
 * @param viewModel [MixCustomNotificationViewModel]
 */
@Composable
fun MixCustomNotificationScreen(
    onClickBack: () -> Unit,
    onClickVipOnlyItem: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MixCustomNotificationViewModel = koinViewModel()
) {
    // The context is read here, during composition, because the LaunchedEffect body below runs as
    // a coroutine outside composition and cannot read LocalContext.current itself.
    val context = LocalContext.current
    // The caller's modifier is extended rather than replaced, so any size or padding passed in
    // still applies, with the page surface colour painted behind both the top bar and the body.
    Column(
        modifier = modifier.background(LocalExtensionColorScheme.current.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top bar
        TopBarView(
            topBarTitleName = stringResource(id = R.string.public_feature_feature_common_notification_settings),
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            onClickBack = onClickBack
        )
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // emissions made while the screen is in the background are not rendered until it returns;
        // each new value recomposes this block and everything below that reads it.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val customNotificationUiGroups = state.value.customNotificationUiGroups
        val workingState = state.value.workingState
        val pageStatus = state.value.pageStatus
        val vip = state.value.isVip
        // The action lambda routes ClickVipOnlyItem to onClickVipOnlyItem instead of the view
        // model, so the caller decides what a VIP-only tap does. Every other action, including the
        // permission dialog's action, goes to updateUiAction. onFinish is wired to the same back
        // callback as the top bar.
        InternalScreen(
            notificationGroupList = customNotificationUiGroups,
            workingState = workingState,
            pageStatus = pageStatus,
            isVip = vip,
            onCustomNotificationUiAction = { action ->
                when (action) {
                    is CustomNotificationUiAction.ClickVipOnlyItem -> onClickVipOnlyItem()
                    else -> viewModel.updateUiAction(action)
                }
            },
            onFinish = onClickBack,
            notificationPermissionState = state.value.notificationPermissionState
        )
        // Keyed on Unit, this effect is not restarted by recompositions caused by state updates;
        // it runs once each time the screen enters composition, so leaving and re-entering logs
        // another view and calls init again.
        LaunchedEffect(key1 = Unit) {
            analyticsAdapter.logMreSettingPushViewed()
            viewModel.init(context = context)
        }
    }
}

/**
 * Stateless body of the page that takes plain values instead of the view model, which lets the
 * preview below render it directly. The group list is shown only when workingState is Loaded.
 * Error and every other state each show a LoadingScreen with a fixed message: an error text for
 * Error and an in-progress text otherwise. notificationPermissionState defaults to null, which
 * means no permission dialog.
 */
@Composable
fun InternalScreen(
    notificationGroupList: List<CustomNotificationUiGroup>,
    workingState: WorkingState,
    pageStatus: CustomNotificationPageStatus,
    isVip: Boolean,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
    notificationPermissionState: NotificationPermissionState? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (workingState) {
            is WorkingState.Error -> {
                // weight(1f) makes the placeholder take all the height left in this Column, so it
                // fills the body rather than wrapping its own content.
                LoadingScreen(
                    modifier = Modifier.weight(1f),
                    text = "資料錯誤請重試"
                )
            }
            // Loaded is matched as a single object while Error is matched by type with is, so
            // Error may carry data; any other WorkingState value falls through to the else branch.
            WorkingState.Loaded -> {
                // The lambda here forwards each action unchanged to the callback received from the
                // screen.
                CustomNotificationGroupBox(
                    notificationGroupList = notificationGroupList,
                    pageStatus = pageStatus,
                    isVip = isVip,
                    onCustomNotificationUiAction = { action ->
                        onCustomNotificationUiAction(action)
                    },
                    notificationPermissionState = notificationPermissionState
                )
            }
            else -> {
                // Same weight rule as the error branch, so the body height stays filled whichever
                // placeholder is shown.
                LoadingScreen(
                    modifier = Modifier.weight(1f),
                    text = "資料建構中"
                )
            }
        }
    }
}

/**
 * Stacks the group list and the permission dialog in one full-size Box; the dialog is composed
 * after the list, so when present it comes later in drawing order than the list.
 */
@Composable
private fun CustomNotificationGroupBox(
    notificationGroupList: List<CustomNotificationUiGroup>,
    pageStatus: CustomNotificationPageStatus,
    isVip: Boolean,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier,
    notificationPermissionState: NotificationPermissionState? = null,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        CustomNotificationGroupLazyColumn(
            notificationGroupList = notificationGroupList,
            pageStatus = pageStatus,
            isVip = isVip,
            onCustomNotificationUiAction = onCustomNotificationUiAction
        )
        // The == true comparison treats a null state the same as a false flag, so the dialog is
        // composed only when a state object is present and its flag is set. Whether it shows is
        // decided entirely by that flag in the incoming state; the dialog's buttons only send
        // actions upward.
        if (notificationPermissionState?.shouldShowPermissionDialog == true) {
            NotificationPermissionDialog(
                onConfirm = {
                    onCustomNotificationUiAction.invoke(
                        CustomNotificationUiAction.ClickNotificationPermissionConfirm
                    )
                },
                onDismiss = {
                    onCustomNotificationUiAction.invoke(
                        CustomNotificationUiAction.ClickNotificationPermissionConfirm
                    )
                }
            )
        }
    }
}

/**
 * Lays out one CustomNotificationGroupView per group in a lazy list, with 16dp padding around the
 * list and 16dp between groups; an empty list renders nothing, not even a placeholder.
 */
@Composable
private fun CustomNotificationGroupLazyColumn(
    notificationGroupList: List<CustomNotificationUiGroup>,
    pageStatus: CustomNotificationPageStatus,
    isVip: Boolean,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The list state is remembered so the scroll position survives recompositions triggered by
    // state updates, such as a switch being toggled.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        state = state,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Every group receives the same pageStatus and isVip values; how each item uses them is
        // decided inside CustomNotificationGroupView.
        items(notificationGroupList) { group ->
            CustomNotificationGroupView(
                modifier = Modifier.fillMaxWidth(),
                notificationGroup = group,
                pageStatus = pageStatus,
                isVip = isVip,
                onCustomNotificationUiAction = { action -> onCustomNotificationUiAction(action) }
            )
        }
    }
}

/**
 * Renders the Loaded branch with two fixed groups, VIP on and an Idle page status, inside the app
 * theme; whether the permission dialog appears depends on the default values of
 * NotificationPermissionState.
 */
@Preview(
    showSystemUi = true
)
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
    // The theme supplies the composition locals that the group views read, such as
    // LocalExtensionColorScheme.
    PublicFeatureTheme {
        // The modifier gives the body full size and a fixed dark background, since no outer page
        // Column paints one in the preview.
        InternalScreen(
            notificationGroupList = list,
            workingState = WorkingState.Loaded,
            pageStatus = CustomNotificationPageStatus.Idle,
            isVip = true,
            onCustomNotificationUiAction = {},
            onFinish = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF252525),
            notificationPermissionState = NotificationPermissionState()
        )
    }
}

/**
 * Sample data for the price-and-volume group. It has two parent switches, both on and with
 * isShowSubItem true, each holding three leaf switches that pair an item type with the matching
 * BranchPushType. In both parents the first two leaves are on and the last is off.
 */
private fun getPriceAndVolumeMonitorInMarketItems(): List<CustomNotificationUiItem> {
    return listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.EntireRange,
            isEnable = true,
            isShowSubItem = true,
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
            isEnable = true,
            isShowSubItem = true,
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
 * Sample data for the average-line group, covering both parent states. The week-average parent is
 * on with isShowSubItem true and leaves on, on, off. The quarter-average parent is off with
 * isShowSubItem false and all three leaves off.
 */
private fun getAveragePriceLineMonitorInMarketItems(): List<CustomNotificationUiItem> {
    return listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.BreakWeekAverage.EntireRange,
            isEnable = true,
            isShowSubItem = true,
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
            isEnable = false,
            isShowSubItem = false,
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
