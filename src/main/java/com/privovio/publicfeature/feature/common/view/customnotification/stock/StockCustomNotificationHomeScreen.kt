/*
 * Provides two Compose entry points for the stock custom notification settings. Both build their
 * view model through Koin with the notification type as a parameter. The home screen hosts a
 * two-route navigation graph, a main page and an important-event page, and hands one view model
 * instance to both. The tab screen has no navigation: it draws the content straight from the view
 * model's state and sends user actions back through updateUiAction. It also passes view model
 * events to the caller and shows two dialogs whose visibility comes from state flags.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.publicfeature.domain.usecase.customnotification.data.CustomNotificationType
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationNavPath
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationUiState
import com.privovio.publicfeature.feature.common.view.customnotification.stock.event.StockCustomNotificationEventScreen
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun StockCustomNotificationHomeScreen(
    onFinish: () -> Unit,
    onUpdateAuthority: () -> Unit,
    modifier: Modifier = Modifier,
    customNotificationType: CustomNotificationType = CustomNotificationType.ChipK.Stock,
    viewModel: StockCustomNotificationViewModel = koinViewModel {
        // The notification type goes to Koin as a creation parameter, so a caller that changes
        // customNotificationType gets a view model built for that type.
        parametersOf(customNotificationType)
    },
) {
    // The controller is remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = StockCustomNotificationNavPath.Main.route
    ) {
        composable(
            route = StockCustomNotificationNavPath.Main.route
        ) {
            // Only this page can reach the caller's onFinish. Its onEnterEventPage pushes the
            // event route onto the back stack.
            StockCustomNotificationScreen(
                onFinish = onFinish,
                onUpdateAuthority = onUpdateAuthority,
                onEnterEventPage = {
                    navController.navigate(StockCustomNotificationNavPath.ImportantEvent.route)
                },
                modifier = modifier,
                viewModel = viewModel
            )
        }
        composable(
            route = StockCustomNotificationNavPath.ImportantEvent.route
        ) {
            // Finishing here pops back to the main page and does not call the outer onFinish. Both
            // routes get the same viewModel object, so changes made here show on the main page.
            StockCustomNotificationEventScreen(
                onFinish = {
                    navController.popBackStack()
                },
                modifier = modifier,
                viewModel = viewModel
            )
        }
    }
}

/**
 * A variant with no navigation. Its onEnterEventPage is empty, so the event page cannot be opened
 * from it. When onVipOnlyItemClicked is null, VIP-only item events are dropped.
 */
@Composable
fun StockCustomNotificationTabScreen(
    onUpdateAuthority: () -> Unit,
    modifier: Modifier = Modifier,
    customNotificationType: CustomNotificationType = CustomNotificationType.ChipK.Stock,
    onVipOnlyItemClicked: ((CustomNotificationSwitchItem) -> Unit)? = null,
    viewModel: StockCustomNotificationViewModel = koinViewModel {
        parametersOf(customNotificationType)
    }
) {
    // Collection follows the lifecycle and pauses while the owner is below STARTED.
    val uiState: State<StockCustomNotificationUiState> =
        viewModel.uiState.collectAsStateWithLifecycle()
    StockCustomNotificationContent(
        notificationGroupList = uiState.value.customNotificationUiGroups,
        workingState = uiState.value.workingState,
        pageStatus = uiState.value.pageStatus,
        isVip = uiState.value.isVip,
        onCustomNotificationUiAction = {
            viewModel.updateUiAction(action = it)
        },
        onUpdateAuthority = onUpdateAuthority,
        onEnterEventPage = {

        },
        modifier = modifier.fillMaxSize(),
    )

    // 收 uiEvent
    LaunchedEffect(Unit) {
        // The effect keys on Unit, so it starts once per entry into composition and keeps the
        // onVipOnlyItemClicked captured at that time. launchIn(this) cancels the collection when
        // the screen leaves composition.
        viewModel.uiEvent.onEach { uiEvent: StockCustomNotificationEvent ->
            when (uiEvent) {
                is StockCustomNotificationEvent.VipOnlyItemClicked -> onVipOnlyItemClicked?.invoke(uiEvent.item)
            }
        }.launchIn(this)
    }

    // Dismissing only sends a close action. The dialog stays visible until the view model's state
    // turns isShowInfoDialog off.
    StockCustomNotificationDialog(
        isVisible = uiState.value.isShowInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(CustomNotificationUiAction.CloseInformationDialog)
        }
    )
    // Same pattern for the permission dialog, which can also call the caller's onUpdateAuthority.
    StockCustomNotificationAuthorityDialog(
        isVisible = uiState.value.isShowAuthorityDialog,
        onDismiss = {
            viewModel.updateUiAction(CustomNotificationUiAction.CloseNotificationAuthorityDialog)
        },
        onUpdateAuthority = onUpdateAuthority
    )
}
