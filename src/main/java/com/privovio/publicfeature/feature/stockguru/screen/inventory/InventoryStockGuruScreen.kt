/*
 * Renders the inventory Stock Guru screen in Compose and turns its one-off events into side
 * effects. InventoryStockGuruScreen collects the view model's UI state and passes it to
 * InternalScreen. InternalScreen picks an error, loading, empty or conversation view from the
 * working state and sends each user action back through updateUiAction. A disposable effect ties
 * the purchase view model's store connection to the time the screen stays in composition.
 * HandleEvent collects both view models' event flows at the same time and turns them into toasts,
 * activity launches, analytics calls and a purchase-authorization update sent back to the main
 * view model.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAdjustInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logAppsFlyerInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logInvImportInventoryNewImportSucceed
import com.privovio.publicfeature.feature.analytics.extension.logMetaInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageUpgradeSucceed
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionSucceed
import com.privovio.publicfeature.feature.purchase.application.extension.getPurchaseFailureMessageStringRes
import com.privovio.publicfeature.feature.purchase.application.view.common.data.mapToEvent
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruCloseMaterialInformation
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruViewed
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.manager.stock.StockPageInputData
import com.privovio.publicfeature.feature.stockguru.model.purchase.StockGuruPurchaseUiEvent
import com.privovio.publicfeature.feature.stockguru.model.purchase.StockGuruPurchaseUiRequest
import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.screen.inventory.composable.InventoryStockGuruEmptyView
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.HoldingsSuggestionUiState
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.screen.inventory.purchase.InventoryStockGuruPurchaseViewModel
import com.privovio.publicfeature.feature.stockguru.view.chatroom.StockGuruChatRoomView
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruErrorContentView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.dialog.law.StockGuruLawDialog
import com.privovio.publicfeature.feature.stockguru.view.title.StockGuruTitleView
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin-provided instances, so callers normally pass only onDismiss and
 * the event log parameters. The dark background is applied to the caller's modifier before it
 * reaches InternalScreen.
 */
@Composable
internal fun InventoryStockGuruScreen(
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: InventoryStockGuruViewModel = koinViewModel(),
    purchaseViewModel: InventoryStockGuruPurchaseViewModel = koinViewModel()
) {
    val context = LocalContext.current

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so this
    // state follows the view model only while the screen is visible. Each new emission recomposes
    // this function.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    InternalScreen(
        state = state,
        onDismiss = onDismiss,
        eventLogParam = eventLogParam,
        onInventoryStockGuruUiAction = viewModel::updateUiAction,
        modifier = modifier.background(ColorFF252525)
    )

    // The law dialog sits outside InternalScreen, so it can show over any working state.
    // Dismissing it sends ClickLawInformationButton(false) rather than hiding itself locally,
    // which keeps the flag owned by the view model state.
    val showingLawInfoDialog = state.inventoryStockGuruDialogState.showingLawInfoDialog
    StockGuruLawDialog(
        showDialog = showingLawInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(StockGuruUiAction.ClickLawInformationButton(false))
        }
    )

    // Because the key is Unit, the store connection opens once when the screen enters composition
    // and closes once when it leaves, keeping connect and disconnect paired for the life of the
    // screen.
    DisposableEffect(Unit) {
        purchaseViewModel.connectToPlayStore(context)

        onDispose { purchaseViewModel.disconnectToPlayStore() }
    }

    HandleEvent(
        onDismiss = onDismiss,
        viewModel = viewModel,
        purchaseViewModel = purchaseViewModel
    )
}

/**
 * Stateless: it only reads the given state and reports actions through the callback, so the view
 * model dependency stays in the outer composable.
 */
@Composable
private fun InternalScreen(
    state: InventoryStockGuruUiState,
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    onInventoryStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier) {
        // title
        StockGuruTitleView(
            modifier = Modifier.fillMaxWidth(),
            leftSlotType = StockGuruTitleLeftSlotType.MaterialInfoNoticeSwitch(
                isShowMaterialInfo = state.isShowImportantInfo
            ),
            onClickSlot = {
                val checked = !state.isShowImportantInfo
                if (state.isShowImportantInfo) {
                    // The close event is logged only on a shown-to-hidden switch. For example,
                    // with isShowImportantInfo true, checked becomes false, the log fires, and
                    // OnSwitchMaterialInfoNotice(false) is sent. Turning the switch on logs
                    // nothing.
                    analyticsAdapter.logInventoryStockGuruCloseMaterialInformation()
                }
                onInventoryStockGuruUiAction(
                    StockGuruUiAction.InventoryStockGuru.OnSwitchMaterialInfoNotice(
                        checked
                    )
                )
            },
            onDismiss = onDismiss,
            onStockGuruUiAction = onInventoryStockGuruUiAction
        )

        Divider(color = ColorFF333333)

        // Binding workingState to a local lets the Error branch be matched by type, while the
        // other cases are matched as plain values.
        when (val workingState = state.workingState) {
            is WorkingState.Error -> {
                StockGuruErrorContentView(modifier = Modifier.fillMaxSize())
            }

            // Idle and Loading share the loading view, so the same text shows both before a load
            // starts and while it runs.
            WorkingState.Idle,
            WorkingState.Loading -> {
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "庫存股神建構中..."
                )
            }

            WorkingState.Loaded -> {
                // The viewed event fires once each time the Loaded branch enters composition. If
                // the state leaves Loaded and later returns, the effect starts fresh and logs the
                // event again.
                LaunchedEffect(Unit) {
                    analyticsAdapter.logInventoryStockGuruViewed(iconType = eventLogParam.iconType)
                }
                // hasInventories chooses between the chat room and an empty view. The empty view's
                // only action asks the view model to start a default-broker import, and the actual
                // launch happens in HandleEvent when the matching event comes back.
                if (state.hasInventories) {
                    ContentView(
                        modifier = Modifier.fillMaxSize(),
                        state = state.conversationState,
                        status = state.entireViewTypingStatus,
                        viewPortHeight = state.viewPortHeight,
                        typewriterDelayInMillis = state.typewriterDelayInMillis,
                        holdingsSuggestionUiState = state.holdingsSuggestionState,
                        isShowUpgradeSuccessDialog = state.isShowUpgradeSuccessDialog,
                        onInventoryStockGuruUiAction = onInventoryStockGuruUiAction
                    )
                } else {
                    InventoryStockGuruEmptyView(
                        modifier = Modifier.fillMaxSize(),
                        importInventory = {
                            onInventoryStockGuruUiAction(
                                StockGuruUiAction.InventoryStockGuru.ImportDefaultBrokerInventory
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Adapts the conversation state into StockGuruChatRoomView and derives the bottom bar from the
 * holdings suggestion state.
 */
@Composable
private fun ContentView(
    state: StockGuruConversationState,
    status: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    holdingsSuggestionUiState: HoldingsSuggestionUiState,
    isShowUpgradeSuccessDialog: Boolean,
    onInventoryStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This value is recomputed only when holdingsSuggestionUiState changes. A null status gives
    // StockGuruBottomBarType.None. Otherwise the bar gets the status's fetch status, plus the
    // authorization and remaining seconds from the same state object.
    val bottomBar: StockGuruBottomBarType = remember(holdingsSuggestionUiState) {
        holdingsSuggestionUiState.status?.let { status ->
            StockGuruBottomBarType.InventoryStockGuruBottomBar(
                appAuthorization = holdingsSuggestionUiState.appAuthorization,
                holdingsSuggestionsFetchStatus = status.fetchStatus,
                remainingTimeInSecond = holdingsSuggestionUiState.remainingTimeInSecond
            )
        } ?: StockGuruBottomBarType.None
    }
    // isInteractionButtonFieldVisible is fixed to true with a no-op close handler, so this screen
    // never hides the interaction buttons itself. Tinting between old and default conversations is
    // turned off.
    Box(modifier) {
        // list
        StockGuruChatRoomView(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            oldConversation = state.oldConversation,
            defaultConversation = state.defaultConversation,
            newConversation = state.newConversation,
            mainTopicList = state.mainTopicList,
            entireViewTypingStatus = status,
            viewPortHeight = viewPortHeight,
            typewriterDelayInMillis = typewriterDelayInMillis,
            isInteractionButtonFieldVisible = true,
            onCloseInteractionButtonField = { },
            onStockGuruUiAction = onInventoryStockGuruUiAction,
            isShowUpgradeSuccessDialog = isShowUpgradeSuccessDialog,
            isNeedTintConversationBetweenOldAndDefault = false,
            stockGuruBottomBarType = bottomBar
        )
    }
}

/**
 * Turns one-off events from both view models into side effects that need a Context or an activity
 * launcher, neither of which the view models receive here.
 */
@Composable
private fun HandleEvent(
    onDismiss: () -> Unit,
    viewModel: InventoryStockGuruViewModel,
    purchaseViewModel: InventoryStockGuruPurchaseViewModel
) {
    val context = LocalContext.current
    // The launcher is registered during composition with the manager's import contract. Whatever
    // the result, the screen is dismissed; the import-succeeded event is logged only when the
    // result reports isModify.
    val launcher = rememberLauncherForActivityResult(
        contract = viewModel.manager.importInventoryContract,
        onResult = {
            if (it.isModify) {
                analyticsAdapter.logInvImportInventoryNewImportSucceed("AiGuide")
            }
            onDismiss()
        }
    )
    // The effect is keyed on Unit, so it runs for the life of this composable. Its lambdas capture
    // context, launcher and onDismiss from the composition that started it, and later
    // recompositions with new values do not reach them. The two child launches collect the flows
    // concurrently. collectLatest would cancel an unfinished handler when a newer event arrives,
    // but none of these handlers suspend, so each one runs to its end.
    LaunchedEffect(Unit) {
        launch {
            viewModel.uiEvent
                .collectLatest {
                    when (it) {
                        is InventoryStockGuruUiEvent.OnShowSwitchMaterialInfoHint -> {
                            // The toast text follows the new value of isShowMaterialInfo: the
                            // first message when it is true, the second when it is false.
                            val message = if (it.isShowMaterialInfo) {
                                "已開啟每日資訊預覽"
                            } else {
                                "已關閉每日資訊預覽"
                            }
                            context.toast(message)
                        }

                        InventoryStockGuruUiEvent.ImportDefaultBrokerInventory -> {
                            // Launches the contract with Unit as input. The launcher's onResult
                            // above handles the result and dismisses the screen.
                            launcher.launch(Unit)
                        }

                        InventoryStockGuruUiEvent.LaunchCivilianPurchase -> {
                            // The purchase itself runs in the purchase view model. Its outcome
                            // comes back on purchaseViewModel.uiEvent and is handled by the second
                            // collector below.
                            purchaseViewModel.setUiRequest(
                                StockGuruPurchaseUiRequest.PurchasePlan(context)
                            )
                        }

                        is InventoryStockGuruUiEvent.EnterStockPage -> {
                            // stockPageContract is nullable. When it is null, or createIntent
                            // returns null, no activity starts, yet onDismiss still runs, so the
                            // screen closes either way. Inside let, the inner it shadows the event
                            // and refers to the intent.
                            viewModel.manager.stockPageContract?.createIntent(
                                context,
                                StockPageInputData(
                                    stockId = it.stockId,
                                    stockName = it.stockName,
                                    stockEventSignalType = it.stockEventSignalType
                                )
                            )
                                ?.let {
                                    context.startActivity(it)
                                }
                            onDismiss()
                        }
                    }
                }
        }

        launch {
            purchaseViewModel.uiEvent
                .collectLatest {
                    when (it) {
                        is StockGuruPurchaseUiEvent.PurchaseError -> {
                            // The throwable is mapped to a string resource, and the toast shows
                            // that resource.
                            context.toast(it.throwable.getPurchaseFailureMessageStringRes())
                        }

                        is StockGuruPurchaseUiEvent.PurchaseSuccess -> {
                            // Any of these four plan fields may be null. The upgrade and
                            // subscription events need both an event name and a product key. The
                            // three revenue events need both currency and price. So a plan with a
                            // type and product key but no price logs only the first pair.
                            val eventName = it.plan.type?.mapToEvent()
                            val androidProductId = it.plan.androidProductKey
                            val currency = it.plan.currency
                            val price = it.plan.price

                            if (eventName != null && androidProductId != null) {
                                analyticsAdapter.logUpaPurchasePageUpgradeSucceed(
                                    from = "INV_AIGuidePro",
                                    type = eventName,
                                    order = androidProductId
                                )

                                analyticsAdapter.logUpaSubscriptionSucceed(
                                    from = "INV_AIGuidePro",
                                    type = eventName,
                                    order = androidProductId
                                )
                            }

                            if (currency != null && price != null) {
                                analyticsAdapter.logAppsFlyerInAppEventTypePurchase(
                                    currency = currency,
                                    revenue = price
                                )

                                analyticsAdapter.logMetaInAppEventTypePurchase(
                                    currency = currency,
                                    purchaseAmount = price
                                )

                                analyticsAdapter.logAdjustInAppEventTypePurchase(
                                    currency = currency,
                                    purchaseAmount = price
                                )
                            }

                            // The authorization update goes to the main view model after the
                            // logging, whichever plan fields were null, so every success event
                            // reaches the screen state even when analytics calls are skipped.
                            viewModel.updateUiAction(
                                StockGuruUiAction.InventoryStockGuru.UpdateAuthorizationFromPurchase(
                                    it.appAuthorization
                                )
                            )
                        }

                        StockGuruPurchaseUiEvent.NotOpenForPurchase -> {
                            // Shows a notice that purchasing is not open yet; no state changes and
                            // the screen stays open.
                            context.toast("購買尚未開放")
                        }
                    }
                }
        }
    }
}
