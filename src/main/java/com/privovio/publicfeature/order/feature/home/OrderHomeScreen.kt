/*
 * Renders the order home screen: a top bar with a back button, a row of brokerage tabs and a
 * settings button, above a strip showing the current account. The public OrderHomeScreen collects
 * the view model's state and turns taps into view-model calls, an analytics event or a settings
 * launch. The private overload is stateless and builds HomeTopAppBar and AccountInfo from an
 * OrderHomeViewState, which the previews also feed directly. Both the settings button and the
 * account strip depend on the state holding a non-null account.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logOrderHomeSettingClicked
import com.privovio.publicfeature.order.feature.home.usecase.BrokerAccount
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import com.privovio.publicfeature.order.toHomeLogEventParam
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId

@Composable
fun OrderHomeScreen(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OrderHomeViewModel = koinViewModel(),
) {
    // Kept as a State holder rather than its value, so the remembered lambdas below read
    // state.value when they run and see the latest brokerage without being recreated on each
    // recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The result callback is remembered per view model, so it changes only if a different view
    // model is passed in; any result other than Logout is ignored.
    val launcher = rememberLauncherForActivityResult(
        contract = SettingActivity.Contract(),
        onResult = remember(viewModel) {
            { result: SettingActivity.Contract.Result ->
                // Logging out falls back to the Pocket tab
                if (result == SettingActivity.Contract.Result.Logout) {
                    viewModel.setCurrentHomeBrokerage(HomeBrokerage.Pocket)
                }
            }
        },
    )
    OrderHomeScreen(
        state = state.value,
        onTabSelect = remember(state, viewModel) {
            { tab: HomeBrokerage ->
                if (tab != state.value.currentBrokerage) {
                    viewModel.setCurrentHomeBrokerage(tab)
                }
            }
        },
        onDismiss = onDismiss,
        onSetting = remember(state, launcher) {
            {
                // Resolved at click time from the current tab, and the same value feeds both the
                // analytics event and the launch parameter, so the logged brokerage matches the
                // settings screen that opens; the event is logged before the launch.
                val brokerage = state.value.currentBrokerage.toBrokerage()
                analyticsAdapter.logOrderHomeSettingClicked(brokerage.toHomeLogEventParam())
                launcher.launch(
                    SettingActivity.Contract.Param(brokerage),
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Stateless overload that only lays out the given state and forwards callbacks, so the previews
 * can render it without a view model.
 */
@Composable
private fun OrderHomeScreen(
    state: OrderHomeViewState,
    onTabSelect: (HomeBrokerage) -> Unit,
    onDismiss: () -> Unit,
    onSetting: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The settings button is shown only when an account is present, which keeps the settings
        // launch behind a loaded account.
        HomeTopAppBar(
            tabs = state.brokerages,
            selectedTab = state.currentBrokerage,
            onTabSelect = onTabSelect,
            showSettingButton = state.account != null,
            onDismiss = onDismiss,
            onSetting = onSetting,
        )
        AccountInfo(
            brokerage = state.currentBrokerage,
            account = state.account,
        )
    }
}

@Composable
fun HomeTopAppBar(
    tabs: List<HomeBrokerage>,
    selectedTab: HomeBrokerage,
    onTabSelect: (HomeBrokerage) -> Unit,
    showSettingButton: Boolean,
    onDismiss: () -> Unit,
    onSetting: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.order_color_333333),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tagged "back_button" for tests; the tint of Color.Unspecified keeps the arrow
            // drawable's own colors instead of applying a tint.
            IconButton(
                modifier = Modifier
                    .testTagWithResourceId("back_button")
                    .padding(4.dp)
                    .width(40.dp),
                onClick = onDismiss,
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
            HomeBrokerageTabRow(
                tabs = tabs,
                selectedTab = selectedTab,
                onTabSelect = onTabSelect,
            )
            // The else branch places a Spacer with the same padding and width as the button, so
            // SpaceBetween keeps the tab row in the same position whether or not the settings
            // button is shown.
            if (showSettingButton) {
                IconButton(
                    modifier = Modifier
                        .padding(4.dp)
                        .width(40.dp),
                    onClick = onSetting,
                ) {
                    Icon(
                        painter = selectedTab.getSettingIcon(),
                        contentDescription = null,
                        tint = colorResource(id = R.color.order_color_ffffff),
                    )
                }
            } else {
                Spacer(
                    modifier = Modifier
                        .padding(4.dp)
                        .width(40.dp),
                )
            }
        }
    }
}

@Composable
private fun HomeBrokerage.getSettingIcon(): Painter {
    // Only ArenaCompetition uses the more icon; every other brokerage shows the account-center
    // icon.
    val resId = if (this == HomeBrokerage.ArenaCompetition) {
        R.drawable.order_ic_more
    } else {
        R.drawable.pocket_ic_account_center
    }
    return painterResource(id = resId)
}

@Composable
private fun HomeBrokerageTabRow(
    tabs: List<HomeBrokerage>,
    selectedTab: HomeBrokerage,
    onTabSelect: (HomeBrokerage) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping the row rounds only its outer corners, and spacedBy(1.dp) leaves 1dp gaps between
    // tabs, so the tabs look like one segmented control.
    Row(
        modifier = modifier.clip(
            RoundedCornerShape(2.dp),
        ),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Tabs are drawn in list order and selection is by equality, so if selectedTab is not in
        // the list, no tab is highlighted.
        tabs.forEach { tab ->
            val title = tab.getTitle()
            val isSelected = tab == selectedTab
            val tabColor = tab.getTabColor()
            // The click lambda is remembered per (onTabSelect, tab) pair, so each tab keeps a
            // stable handler that reports its own brokerage.
            HomeBrokerageTab(
                text = title,
                isSelected = isSelected,
                selectedBackgroundColor = tabColor,
                onClick = remember(onTabSelect, tab) {
                    {
                        onTabSelect(tab)
                    }
                },
            )
        }
    }
}

@Composable
private fun HomeBrokerageTab(
    text: String,
    isSelected: Boolean,
    selectedBackgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unselected tabs share one fixed dark color; only the selected tab takes the brokerage's own
    // color from getTabColor.
    val backgroundColor = if (isSelected) {
        selectedBackgroundColor
    } else {
        colorResource(id = R.color.order_color_252525)
    }
    // clickable comes before background and padding in the chain, so the whole padded box, not
    // just the text, responds to taps.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(backgroundColor)
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
        )
    }
}

@Composable
private fun AccountInfo(
    brokerage: HomeBrokerage,
    account: BrokerAccount?,
    modifier: Modifier = Modifier,
) {
    // With a null account nothing is emitted and there is no placeholder, so the screen shows only
    // the top bar.
    account?.let {
        val backgroundColor = brokerage.getAccountColor()
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(color = backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = it.toDisplayAccountText(),
                color = Color.White,
                fontSize = 16.sp,
            )
        }
    }
}

/**
 * The when statement is exhaustive over the two BrokerAccount kinds. A General account joins user
 * name, branch and account name, so branch 6160 and account 1772460 give
 * "<userName>-6160-1772460". A VirtualTrade account joins name and id, ending in "-1340613".
 */
private fun BrokerAccount.toDisplayAccountText(): String {
    return when (this) {
        is BrokerAccount.General -> {
            "$userName-$accountBranch-$accountName"
        }
        is BrokerAccount.VirtualTrade -> {
            "$accountName-$accountId"
        }
    }
}

/**
 * Previews build the view state by hand with every HomeBrokerage entry as a tab and no-op
 * callbacks, so they render without Koin or a view model.
 */
@Composable
@Preview
private fun OrderScreenPocketPreview() {
    val state = OrderHomeViewState(
        brokerages = HomeBrokerage.entries,
        currentBrokerage = HomeBrokerage.Pocket,
        account = BrokerAccount.General(
            userName = "王小明",
            accountName = "1772460",
            accountBranch = "6160",
        ),
    )
    OrderHomeScreen(
        state = state,
        onTabSelect = remember {
            {}
        },
        onDismiss = remember {
            {}
        },
        onSetting = remember {
            {}
        },
    )
}

/**
 * With a VirtualTrade account, the strip shows the name-id form of the account text.
 */
@Composable
@Preview
private fun OrderScreenVirtualTradePreview() {
    val state = OrderHomeViewState(
        brokerages = HomeBrokerage.entries,
        currentBrokerage = HomeBrokerage.VirtualTrade,
        account = BrokerAccount.VirtualTrade(
            accountName = "示範玩家",
            accountId = 1340613,
            accountType = BrokerAccount.VirtualTrade.AccountType.General,
        ),
    )
    OrderHomeScreen(
        state = state,
        onTabSelect = remember {
            {}
        },
        onDismiss = remember {
            {}
        },
        onSetting = remember {
            {}
        },
    )
}

/**
 * Pairs the ArenaCompetition tab with an Arena-type account; this is the only preview that shows
 * the more icon in the settings slot.
 */
@Composable
@Preview
private fun OrderScreenArenaCompetitionPreview() {
    val state = OrderHomeViewState(
        brokerages = HomeBrokerage.entries,
        currentBrokerage = HomeBrokerage.ArenaCompetition,
        account = BrokerAccount.VirtualTrade(
            accountName = "小資族",
            accountId = 1340613,
            accountType = BrokerAccount.VirtualTrade.AccountType.Arena,
        ),
    )
    OrderHomeScreen(
        state = state,
        onTabSelect = remember {
            {}
        },
        onDismiss = remember {
            {}
        },
        onSetting = remember {
            {}
        },
    )
}
