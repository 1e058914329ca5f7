/*
 * Shows a settings screen of custom stock notification switches and keeps it in step with a
 * Koin-provided view model. The outer composable reads the view model's UI state and passes its
 * groups, working state, page status and VIP flag to a stateless InternalScreen. It also shows an
 * authority dialog controlled by that same state. Every user action from the title, the groups or
 * the footer is sent as a CustomNotificationUiAction to viewModel.updateUiAction. The view model
 * applies the action and emits new state, which then redraws the screen.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.inventorystock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.common.view.customnotification.common.StockCustomNotificationTitleView
import com.privovio.publicfeature.feature.common.view.customnotification.common.CustomNotificationUserUpdateView
import com.privovio.publicfeature.feature.common.view.customnotification.common.CustomNotificationGroupView
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.stock.StockCustomNotificationAuthorityDialog
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Stateful entry point that connects the view model to the layout. Navigation stays with the
 * caller through onFinish and onUpdateAuthority, and the view model defaults to koinViewModel() so
 * tests can pass their own.
 */
@Composable
fun InventoryStockCustomNotificationScreen(
    onFinish: () -> Unit,
    onUpdateAuthority: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: InventoryStockCustomNotificationViewModel = koinViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so no state updates are
    // gathered while the screen is in the background.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // These fields are read from the current snapshot on each recomposition, so a change to any
    // one of them recomposes this function and passes fresh values down.
    val customNotificationUiGroups = state.value.customNotificationUiGroups
    val workingState = state.value.workingState
    val pageStatus = state.value.pageStatus
    val vip = state.value.isVip

    // Every action is forwarded unchanged, so InternalScreen holds no logic of its own for
    // handling clicks.
    InternalScreen(
        notificationGroupList = customNotificationUiGroups,
        workingState = workingState,
        pageStatus = pageStatus,
        isVip = vip,
        onCustomNotificationUiAction = {
            viewModel.updateUiAction(it)
        },
        onFinish = onFinish,
        onUpdateAuthority = onUpdateAuthority,
        modifier = modifier,
    )

    // 權限設定 Dialog
    val showAuthorityDialog = state.value.isShowAuthorityDialog
    // Visibility comes only from isShowAuthorityDialog. Dismissing therefore sends a close action
    // to the view model instead of hiding the dialog locally, and the dialog stays open until the
    // state changes.
    StockCustomNotificationAuthorityDialog(
        isVisible = showAuthorityDialog,
        onDismiss = {
            viewModel.updateUiAction(CustomNotificationUiAction.CloseNotificationAuthorityDialog)
        }
    )
}

/**
 * Stateless layout that takes all data and callbacks as parameters, which is what lets the preview
 * below render it with fixed data.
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
    modifier: Modifier = Modifier,
) {
    // The title keeps its natural height at the top, and each body branch uses weight(1f) to fill
    // the rest of the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Receives the shared action callback as well as onFinish, so the title bar can send its
        // own UI actions.
        StockCustomNotificationTitleView(
            titleText = "持股損益監控",
            onFinish = onFinish,
            onCustomNotificationUiAction = onCustomNotificationUiAction,
            icon = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )
        // Only Loaded shows content. Error and every other WorkingState show the shared loading
        // view with a different message.
        when (workingState) {
            is WorkingState.Error -> {
                // The error case reuses LoadingScreen, which offers no retry control of its own.
                LoadingScreen(
                    modifier = Modifier.weight(1f),
                    text = "資料錯誤請重試",
                )
            }

            WorkingState.Loaded -> {
                // The list state is remembered inside the Loaded branch. If the working state
                // moves to Error or loading and back, the scroll position resets to the top.
                val listState = rememberLazyListState()
                // The padding insets the whole list viewport, and spacedBy puts 16dp between each
                // group and also before the footer item.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // No keys are given, so groups are matched by position. Reordering the list
                    // makes each slot recompose with different data.
                    items(notificationGroupList) { notificationGroup ->
                        CustomNotificationGroupView(
                            notificationGroup = notificationGroup,
                            pageStatus = pageStatus,
                            onCustomNotificationUiAction = onCustomNotificationUiAction,
                            isVip = isVip,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // The footer is always the last entry and still appears when
                    // notificationGroupList is empty.
                    item {
                        CustomNotificationUserUpdateView(
                            onUpdateAuthority = onUpdateAuthority,
                            onCustomNotificationUiAction = onCustomNotificationUiAction,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            else -> {
                // Covers every working state other than Error and Loaded.
                LoadingScreen(
                    modifier = Modifier.weight(1f),
                    text = "資料建構中",
                )
            }
        }
    }
}

@Preview
@Composable
private fun InternalScreenPreview() {
    // Sample data with three top-level switches, each enabled and collapsed (isShowSubItem false),
    // and each holding one enabled leaf tied to its own BranchPushType.
    val items = listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.MemberBrokerStockRoi.EntireRange,
            isEnable = true,
            isShowSubItem = false,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.MemberBrokerStockRoi.SubRange,
                    isEnable = true,
                    branchPushType = BranchPushType.MemberBrokerStockRoi,
                )
            )
        ),
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.MemberBrokerAccountDaily.EntireRange,
            isEnable = true,
            isShowSubItem = false,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.MemberBrokerAccountDaily.SubRange,
                    isEnable = true,
                    branchPushType = BranchPushType.MemberBrokerAccountDaily,
                )
            )
        ),
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.MemberBrokerAccountWeeklyReport.EntireRange,
            isEnable = true,
            isShowSubItem = false,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.MemberBrokerAccountWeeklyReport.SubRange,
                    isEnable = true,
                    branchPushType = BranchPushType.MemberBrokerAccountWeeklyReport,
                )
            )
        ),
    )

    // All three items go into one InventoryNotification group, so the list shows a single group
    // followed by the footer.
    val groups = listOf<CustomNotificationUiGroup>(
        CustomNotificationUiGroup(
            groupType = CustomNotificationGroupUiType.InventoryNotification,
            notificationItems = items
        ),
    )

    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        // Loaded and Idle are fixed so the preview renders the list branch. The callbacks are
        // empty, and the dark background stands in for the screen's container.
        InternalScreen(
            notificationGroupList = groups,
            workingState = WorkingState.Loaded,
            pageStatus = CustomNotificationPageStatus.Idle,
            isVip = true,
            onCustomNotificationUiAction = {},
            onFinish = {},
            onUpdateAuthority = {},
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF252525)
        )
    }
}
