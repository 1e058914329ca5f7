/*
 * Shows a full-screen sync progress view and reacts to both dialog clicks and one-shot view-model
 * events. The view model is created by Koin with the broker list as its parameter. Its uiState
 * supplies the progress for an animated bar and the displayDialogType for the dialog drawn over
 * the view. Dialog clicks go through handleDialogUiAction, which closes the page, sends a request
 * to the view model, advances to the next result, or hands a broker to onEditManually.
 * HandleUiEvent collects uiEvent for as long as the screen is composed, starting an import
 * activity or closing the page as events arrive.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateEntered
import com.privovio.publicfeature.feature.analytics.extension.logInvSyncFailedOptionChoosed
import com.privovio.publicfeature.feature.analytics.extension.logInvUpdateStockSucceed
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog.InventoryEditSyncDialog
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.LocalLottieAnimationResource
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun InventoryEditSyncScreen(
    brokers: List<InventoryBroker>,
    onClosePage: () -> Unit,
    onEditManually: (InventoryBroker) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: InventoryEditSyncViewModel = koinViewModel {
        // The broker list reaches a Koin-created view model only through these parameters, so a
        // caller that passes its own viewModel must supply the brokers to it separately.
        parametersOf(brokers)
    }
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The background is surfaceBackground1 at 40% opacity rather than a solid surface.
    Scaffold(
        modifier = modifier,
        backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1.copy(alpha = 0.4f)
    ) { paddingValues ->
        InventoryEditSyncMainView(
            modifier = Modifier.padding(paddingValues),
            uiState = uiState
        )

        // The dialog gets only the type to show and a click callback. Every click is resolved here
        // together with the page callbacks and the broker list.
        InventoryEditSyncDialog(
            uiState.displayDialogType,
            { dialogUiAction ->
                handleDialogUiAction(
                    dialogUiAction,
                    viewModel,
                    brokers,
                    onClosePage,
                    onEditManually
                )
            }
        )
    }

    // Event handling sits outside the Scaffold content, so it runs regardless of which dialog is
    // showing.
    HandleUiEvent(
        eventFlow = viewModel.uiEvent,
        viewModel = viewModel,
        onClosePage = onClosePage
    )
}

/**
 * 券商匯入同步頁進度條
 */
@Composable
private fun InventoryEditSyncMainView(
    uiState: InventoryEditSyncUiState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // LOTTIE
        val lottieResource = LocalLottieAnimationResource.current
        // The composition loads asynchronously, so the animation may be blank until it is ready;
        // after that it loops forever.
        val lottieComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(lottieResource.inventoryImportAnimation)
        )
        LottieAnimation(
            composition = lottieComposition,
            modifier = Modifier.size(120.dp),
            iterations = LottieConstants.IterateForever,
            speed = 1.5f
        )

        Spacer(modifier = Modifier.height(24.dp))
        // 主要文字
        Text(
            text = stringResource(
                R.string.public_feature_feature_inventory_sync_newest_stock
            ),
            fontSize = 16.sp,
            color = LocalExtensionColorScheme.current.textAndIconButtonActive,
            fontWeight = FontWeight.Medium
        )

        // The bar animates from its previous value to the new uiState.progress instead of jumping,
        // so a change from 0.25 to 0.5 slides across.
        Spacer(modifier = Modifier.height(20.dp))
        // 使用動畫化進度條
        val animatedProgress by animateFloatAsState(
            targetValue = uiState.progress
        )

        // 進度條
        LinearProgressIndicator(
            progress = animatedProgress,
            color = LocalExtensionColorScheme.current.textAndIconTheme1,
            backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary,
            modifier = Modifier
                .size(width = 160.dp, height = 8.dp)
                .clip(RoundedCornerShape(40.dp))
        )
    }
}

/**
 * This is a plain function, not a composable, so it reads viewModel.uiState.value at the moment of
 * the click rather than the snapshot the screen last drew.
 */
private fun handleDialogUiAction(
    action: InventoryEditSyncDialogUiAction,
    viewModel: InventoryEditSyncViewModel,
    brokers: List<InventoryBroker>,
    onClosePage: () -> Unit,
    onEditManually: (InventoryBroker) -> Unit
) {
    when (action) {
        // Cancelling closes the page directly and sends no request to the view model.
        InventoryEditSyncDialogUiAction.ClickCancelSync -> {
            // 中止同步
            onClosePage()
        }

        // Continuing only asks the view model to dismiss the dialog; the page stays open.
        InventoryEditSyncDialogUiAction.ClickContinueSync -> {
            // 繼續同步
            viewModel.setUiRequest(
                InventoryEditSyncUiRequest.DismissDialog
            )
        }

        InventoryEditSyncDialogUiAction.ClickEditManually -> {
            // 手動修改
            analyticsAdapter.logInvSyncFailedOptionChoosed("manual")
            // Both analytics events are logged before a broker is chosen, so they are sent even
            // when the list is empty and nothing opens.
            analyticsAdapter.logInvEditManualUpdateEntered("sync_failed")

            // 獲取當前失敗的券商結果
            val failedResult = viewModel.uiState.value.getCurrentSyncResult()

            // 根據失敗的券商結果找到對應的 InventoryBroker
            val targetBroker = if (failedResult != null) {
                // Prefer the broker whose id and sub-account match the failed result, then one whose
                // id matches. If none matches, or there is no current result, fall back to the first
                // broker. With an empty list, targetBroker is null and the click does nothing.
                brokers.firstOrNull {
                    // A null subBrokerId counts as an empty string. If syncSubBrokerIds has no
                    // entry for the failed result, the lookup is null and never equals a String,
                    // so this pass fails and the id-only pass decides. For example, a broker with
                    // subBrokerId null matches a stored entry of "".
                    it.brokerId == failedResult.broker.id &&
                        (it.subBrokerId ?: "") == viewModel.syncSubBrokerIds[failedResult]
                }
                    ?: brokers.firstOrNull { it.brokerId == failedResult.broker.id }
                    ?: brokers.firstOrNull()
            } else {
                // With no current sync result, the first broker is used.
                brokers.firstOrNull()
            }

            // 執行手動修改
            targetBroker?.let { broker ->
                onEditManually(broker)
            }
        }

        InventoryEditSyncDialogUiAction.FinishSync -> {
            // With three results and the second one showing, this moves to the third. Once the
            // last result is showing, the page closes.
            if (viewModel.uiState.value.hasNextResult()) {
                // 如果還有下一個結果，移動到下一個
                viewModel.moveToNextResult()
            } else {
                // 所有結果都已顯示，完成同步
                onClosePage()
            }
        }
    }
}

@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<InventoryEditSyncUiEvent>,
    viewModel: InventoryEditSyncViewModel,
    onClosePage: () -> Unit
) {
    val context = LocalContext.current
    // The launcher exists only when the manager provides a contract. Otherwise it is null, and a
    // redirect event does nothing.
    val pocketImportInventoryLauncher = viewModel.inventoryManager.pocketImportInventoryContract?.let { contract ->
        rememberLauncherForActivityResult(
            contract = contract,
            onResult = { resultData ->
                if (resultData?.isLoginSuccess == true) {
                    // Only a result with isLoginSuccess true continues the import. A null result
                    // or a failed login closes the page.
                    viewModel.setUiRequest(
                        InventoryEditSyncUiRequest.SetPocketImportInventory
                    )
                } else {
                    onClosePage()
                }
            }
        )
    }

    // Keyed on Unit, the collector starts once and is not restarted on recomposition. It runs
    // until HandleUiEvent leaves composition.
    LaunchedEffect(Unit) {
        eventFlow.collect { event ->
            when (event) {
                InventoryEditSyncUiEvent.RedirectPocketImportInventory -> {
                    // The contract takes Unit as its input, so no extra data is passed to the
                    // launched activity.
                    pocketImportInventoryLauncher?.launch(Unit)
                }

                InventoryEditSyncUiEvent.AllSyncCompleted -> {
                    onClosePage()
                }

                is InventoryEditSyncUiEvent.Error -> {
                    // Falls back to a fixed message when the throwable has none.
                    context.toast(
                        event.throwable.message ?: "未知的錯誤"
                    )
                }

                is InventoryEditSyncUiEvent.SyncSuccess -> {
                    // The event's brokerId is logged together with a fixed broker-name label.
                    analyticsAdapter.logInvUpdateStockSucceed(
                        event.brokerId,
                        "口袋證券"
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun InventoryEditSyncMainViewPreview() {
    // At progress 0.5 the preview shows the bar half filled; every other state field keeps its
    // default.
    PublicFeatureTheme {
        InventoryEditSyncMainView(
            uiState = InventoryEditSyncUiState(progress = 0.5f)
        )
    }
}
