/*
 * Renders the broker list screen for importing brokerage inventory and sends every user action to
 * BrokerListViewModel as a BrokerListUiRequest. BrokerListScreen collects the view model's uiState
 * and passes its slices down: BrokerListInternalScreen picks a loading, error or loaded layout
 * from the working state, and BrokerListLoadedView draws the top bar, an optional carousel, the
 * broker groups and a feedback link. The remove and edit-success dialogs are drawn next to that
 * content and are driven by their own parts of the same state. HandleUiEvent registers the
 * activity-result launchers and then collects the view model's one-off events, handing each one,
 * with those launchers, to handleBrokerListUiEvent.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerListCarouselClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerListCarouselViewed
import com.privovio.publicfeature.feature.analytics.extension.logInvImportInventoryBrokerageSwitched
import com.privovio.publicfeature.feature.analytics.extension.logInvImportInventoryEntered
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.inventory.view.brokerlist.composable.BrokerGroupView
import com.privovio.publicfeature.feature.inventory.view.brokerlist.composable.EditBrokerSuccessDialog
import com.privovio.publicfeature.feature.inventory.view.brokerlist.composable.RemoveBrokerDialog
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.component.carousel.CarouselWithIndicatorsView
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry composable that the host supplies with navigation callbacks and the view model; the other
 * composables below receive only plain values and lambdas.
 */
@Composable
fun BrokerListScreen(
    onClose: () -> Unit,
    onOpenBrokerInventoryPage: () -> Unit,
    onLaunchAddInventory: (BrokerDetail) -> Unit,
    viewModel: BrokerListViewModel,
    modifier: Modifier = Modifier
) {

    // Keyed on Unit, so the "entered" analytics event is logged once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsAdapter.logInvImportInventoryEntered(
            screenName = "庫存股",
        )
    }

    val context = LocalContext.current
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes everything below that reads uiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    BrokerListInternalScreen(
        carouselItems = uiState.carouselItems,
        brokerGroups = uiState.brokerGroups,
        workingState = uiState.workingState,
        onClose = onClose,
        onClickPromotion = {
            it.startDeepLinkOrCMoneyCustomTabActivity(
                context = context,
                deepLinkContract = viewModel.deepLinkContract,
            )
        },
        onSwitchToggle = { info, isChecked ->
            if (!isChecked) {
                // Only turning a broker off is logged; turning one on sends the status request
                // without an analytics event.
                analyticsAdapter.logInvImportInventoryBrokerageSwitched("Close")
            }
            viewModel.setUiRequest(BrokerListUiRequest.SwitchBrokerStatus(
                brokerDetail = info,
                newStatus = isChecked
            ))
        },
        onOpenBrokerInventoryPage = onOpenBrokerInventoryPage,
        onUpdateLatestViewedBroker = {
            viewModel.setUiRequest(BrokerListUiRequest.UpdateLatestViewedBroker(it))
        },
        onOpenCRMService = {
            viewModel.setUiRequest(BrokerListUiRequest.OpenCRMService)
        },
        modifier = modifier,
        deepLinkContract = viewModel.deepLinkContract,
    )

    // remove broker dialog
    val isShowRemoveDialog = uiState.brokerRemoveState.isShowDialog
    // The target broker is read here for display, while onRemoveBroker reads uiState again when it
    // is invoked, so the remove request carries the target held in state at click time.
    val targetBroker = uiState.brokerRemoveState.targetBroker
    // The dialog itself decides whether to show from isShowDialog; dismissing it only asks the
    // view model to close it and does not remove anything.
    RemoveBrokerDialog(
        isShowDialog = isShowRemoveDialog,
        onDismiss = {
            viewModel.setUiRequest(BrokerListUiRequest.CloseRemoveBrokerDialog)
        },
        targetBroker = targetBroker,
        onRemoveBroker = {
            viewModel.setUiRequest(BrokerListUiRequest.RemoveBroker(
                brokerDetail = uiState.brokerRemoveState.targetBroker
            ))
        }
    )

    // edit broker success dialog
    val isShowEditSuccessDialog = uiState.updateBrokerInventoryState.isShowDialog
    // Offered after a broker's inventory was edited, as its name and this state suggest; the open
    // action records that broker as the latest viewed, when one is set, before navigating.
    EditBrokerSuccessDialog(
        isShowDialog = isShowEditSuccessDialog,
        onOpenBrokerInventoryPage = {
            val brokerDetail = uiState.updateBrokerInventoryState.targetBroker
            if (brokerDetail != null) {
                // When targetBroker is null, this update is skipped and the page still opens, so
                // the latest-viewed broker stays whatever it was before.
                viewModel.setUiRequest(BrokerListUiRequest.UpdateLatestViewedBroker(
                    brokerDetail = brokerDetail
                ))
            }
            onOpenBrokerInventoryPage()
        },
        onClose = {
            viewModel.setUiRequest(BrokerListUiRequest.CloseEditSuccessDialog)
        }
    )

    // ui event handler
    HandleUiEvent(
        onLaunchAddInventory = onLaunchAddInventory,
        viewModel = viewModel,
    )
}

// composing logic
@Composable
private fun BrokerListInternalScreen(
    carouselItems: List<CarouselItem>,
    brokerGroups: List<BrokerGroup>,
    workingState: WorkingState,
    onClose: () -> Unit,
    onClickPromotion: (String) -> Unit,
    onSwitchToggle: (BrokerDetail, Boolean) -> Unit,
    onOpenBrokerInventoryPage: () -> Unit,
    onUpdateLatestViewedBroker: (BrokerDetail) -> Unit,
    onOpenCRMService: () -> Unit,
    deepLinkContract: DeepLinkContract?,
    modifier: Modifier = Modifier,
) {
    // Only the Loaded state draws the list. Loading and Error show shared placeholder views, and
    // Error is matched with "is" because it is a class rather than a single object.
    when (workingState) {
        WorkingState.Loading -> {
            LoadingView(
                modifier = modifier,
            )
        }

        is WorkingState.Error -> {
            ErrorView(
                modifier = modifier,
            )
        }

        // Carousel items and broker groups are passed through only in this branch, so they are not
        // drawn in any other state.
        WorkingState.Loaded -> {
            BrokerListLoadedView(
                carouselItems = carouselItems,
                brokerGroups = brokerGroups,
                onClose = onClose,
                onClickPromotion = onClickPromotion,
                onSwitchToggle = onSwitchToggle,
                onOpenBrokerInventoryPage = onOpenBrokerInventoryPage,
                onUpdateLatestViewedBroker = onUpdateLatestViewedBroker,
                onOpenCRMService = onOpenCRMService,
                deepLinkContract = deepLinkContract,
                modifier = modifier
            )
        }

        // Idle emits nothing, which leaves the area blank until the view model moves to another
        // state.
        WorkingState.Idle -> {
        }
    }
}

// composing view only
@Composable
private fun BrokerListLoadedView(
    carouselItems: List<CarouselItem>,
    brokerGroups: List<BrokerGroup>,
    onClose: () -> Unit,
    onClickPromotion: (String) -> Unit,
    onSwitchToggle: (BrokerDetail, Boolean) -> Unit,
    onOpenBrokerInventoryPage: () -> Unit,
    onUpdateLatestViewedBroker: (BrokerDetail) -> Unit,
    onOpenCRMService: () -> Unit,
    deepLinkContract: DeepLinkContract?,
    modifier: Modifier = Modifier,
) {
    // The context is used by the carousel click handler to start a deep link or a custom tab.
    val context = LocalContext.current
    val extensionColorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier.background(extensionColorScheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val titleSize = 18.textDp
        TopBarView(
            topBarTitleName = "匯入券商庫存",
            modifier = Modifier
                .fillMaxWidth()
                .background(extensionColorScheme.surfaceSecondary),
            titleFontSize = titleSize,
        ) {
            onClose.invoke()
        }

        // With an empty list, the carousel is left out entirely rather than shown as an empty
        // pager. Both click and view events log the item's imageUrl as the analytics title.
        if (carouselItems.isNotEmpty()) {
            CarouselWithIndicatorsView(
                carouselItemList = carouselItems,
                modifier = Modifier.fillMaxWidth(),
                onClickCarousel = {
                    analyticsAdapter.logInvBrokerListCarouselClicked(
                        title = it.imageUrl,
                    )
                    it.link.startDeepLinkOrCMoneyCustomTabActivity(
                        context = context,
                        deepLinkContract = deepLinkContract
                    )
                },
                onCarouselViewed = {
                    analyticsAdapter.logInvBrokerListCarouselViewed(
                        title = it.imageUrl,
                    )
                }
            )
        }

        val lazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
        ) {
            // Each BrokerGroup becomes one list item. The group's title comes from its groupType,
            // and its brokers are drawn by BrokerGroupView with the same callbacks the screen
            // received.
            items(brokerGroups) { brokerGroup ->
                BrokerGroupView(
                    titleText = brokerGroup.groupType.title,
                    brokerDetails = brokerGroup.brokerDetails,
                    onClickPromotion = onClickPromotion,
                    onSwitchToggle = onSwitchToggle,
                    onOpenBrokerInventoryPage = onOpenBrokerInventoryPage,
                    onUpdateLatestViewedBroker = onUpdateLatestViewedBroker,
                )
            }

            // The feedback row is always the last list item, even when brokerGroups is empty. The
            // 16 dp spacer after it leaves a gap at the bottom of the scrolled content.
            item {
                CrmButtonRowView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    onOpenCRMService = onOpenCRMService
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Draws the underlined feedback text centered in the row height that the caller sets; tapping the
 * text calls onOpenCRMService.
 */
@Composable
private fun CrmButtonRowView(
    onOpenCRMService: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Padding is applied before clickable, so the 8 dp by 4 dp padding shrinks the tappable
        // area to the text itself and is not part of it.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                )
                .clickable {
                    onOpenCRMService.invoke()
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "意見回饋",
                color = extensionColorScheme.textAndIconDisable,
                fontSize = 16.textDp,
                textDecoration = TextDecoration.Underline,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
    }
}

/**
 * Must be composed along with the screen, because activity-result launchers can be registered only
 * during composition, and the event handler needs them before any event asks to launch one.
 */
@Composable
private fun HandleUiEvent(
    onLaunchAddInventory: (BrokerDetail) -> Unit,
    viewModel: BrokerListViewModel,
) {
    val context = LocalContext.current
    // A launcher is registered only when the manager provides a pocket import contract; otherwise
    // pocketImportLauncher is null and is passed on as null. A null result or a failed login sends
    // no request.
    val pocketImportLauncher = viewModel.manager.pocketImportInventoryContract?.let { contract ->
        rememberLauncherForActivityResult(
            contract = contract,
        ) { result ->
            if (result?.isLoginSuccess == true) {
                viewModel.setUiRequest(BrokerListUiRequest.SetPocketImportInventory)
            }
        }
    }

    // This launcher is always registered. When the sync activity returns a broker to edit
    // manually, that broker is sent to the view model; a null result or a null broker is ignored.
    val inventorySyncLauncher = rememberLauncherForActivityResult(
        contract = InventoryEditSyncActivityContract(),
    ) { result ->
        result?.editManuallyBroker?.let { brokerDetail ->
            viewModel.setUiRequest(BrokerListUiRequest.EditPocketInventoryManually(
                broker = brokerDetail
            ))
        }
    }

    // Collection runs for as long as this composable stays in composition. collectLatest cancels
    // the handling of one event if a newer event arrives while the earlier one is still suspended.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            handleBrokerListUiEvent(
                event = event,
                context = context,
                onLaunchAddInventory = onLaunchAddInventory,
                pocketImportLauncher = pocketImportLauncher,
                inventorySyncLauncher = inventorySyncLauncher
            )
        }
    }
}

// preview only
@Preview
@Composable
private fun BrokerListInternalScreenPreview() {
    // The preview uses the Loaded state with one carousel item, no broker groups and no deep-link
    // contract, so it shows the top bar, the carousel and the feedback row, with no broker rows
    // between them.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        BrokerListInternalScreen(
            carouselItems = listOf(
                CarouselItem(
                    imageUrl = "https://images.example/carousel.png",
                    link = ""
                )
            ),
            brokerGroups = emptyList(),
            workingState = WorkingState.Loaded,
            onClose = { },
            onClickPromotion = {},
            onSwitchToggle = { _, _ ->
            },
            onOpenBrokerInventoryPage = {},
            onUpdateLatestViewedBroker = {

            },
            onOpenCRMService = {

            },
            modifier = Modifier.fillMaxSize(),
            deepLinkContract = null
        )
    }
}
