/*
 * Routes each StockGuruUiAction from the inventory Stock Guru screen to an effect or a state
 * change on the view model. Clicks that open a stock, the broker import and the civilian purchase
 * launch become one-shot InventoryStockGuruUiEvent emissions on _uiEvent. Toggles and dialog flags
 * are written into the immutable _uiState by copy inside update. Other actions are passed to other
 * view model methods. The purchase-authorization branch stores the new holdings-suggestions status
 * through the use case first, then puts that same status object into the UI state, so the stored
 * and shown values agree.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus.Companion.toUseCaseStatus
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.flow.update

/**
 * Declared suspend because emit on _uiEvent suspends, so callers must run it inside a coroutine.
 */
internal suspend fun InventoryStockGuruViewModel.processUiAction(
    action: StockGuruUiAction
) {
    // Here when is a statement, so it need not be exhaustive: any StockGuruUiAction subtype
    // without a branch reaches else and is ignored.
    when (action) {
        is StockGuruUiAction.InventoryStockGuru.OnClickSummary -> {
            // Only the id and name are passed, so stockEventSignalType keeps its default; the
            // signal-summary branch below is the one that supplies a signal type.
            _uiEvent.emit(
                InventoryStockGuruUiEvent.EnterStockPage(
                    stockId = action.summary.stockId,
                    stockName = action.summary.stockName
                )
            )
        }

        is StockGuruUiAction.InventoryStockGuru.OnClickStockEventSignalSummary -> {
            _uiEvent.emit(
                InventoryStockGuruUiEvent.EnterStockPage(
                    stockId = action.summary.stockId,
                    stockName = action.summary.stockName,
                    stockEventSignalType = action.summary.signalType
                )
            )
        }

        is StockGuruUiAction.InventoryStockGuru.OnChangeStockEventSignalSummariesShowStatus -> {
            // No event is emitted here; the show-status change is left to
            // updateEventSummaryShowStatus, keyed by the action's identity and focalPointIndex.
            updateEventSummaryShowStatus(
                identity = action.identity,
                focalPointIndex = action.focalPointIndex
            )
        }

        is StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlert -> {
            _uiEvent.emit(
                InventoryStockGuruUiEvent.EnterStockPage(
                    stockId = action.stockTrendAlert.stockId,
                    stockName = action.stockTrendAlert.stockName
                )
            )
        }

        is StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlertTableItem -> {
            // Unlike the trend-alert click above, a table item does not navigate; it requests
            // detail data for action.type.
            getStockTrendAlertDetailResponse(action.type)
        }

        is StockGuruUiAction.InventoryStockGuru.OnSwitchMaterialInfoNotice -> {
            updateIsShowImportantInfo(action.visible)
        }

        // There is no is here because the action is an object, so the branch matches by equality
        // against that single instance.
        StockGuruUiAction.InventoryStockGuru.ImportDefaultBrokerInventory -> {
            _uiEvent.emit(InventoryStockGuruUiEvent.ImportDefaultBrokerInventory)
        }

        is StockGuruUiAction.InventoryStockGuru.OnChangeStockTradeSuggestionShowStatus -> {
            updateStockTradeSuggestionShowStatus(
                identity = action.identity,
                itemType = action.type,
                showStatus = action.showStatus
            )
        }

        is StockGuruUiAction.InventoryStockGuru.OnClickStockTradeSuggestion -> {
            _uiEvent.emit(
                InventoryStockGuruUiEvent.EnterStockPage(
                    stockId = action.stockTradeSuggestion.stockId,
                    stockName = action.stockTradeSuggestion.stockName
                )
            )
        }

        is StockGuruUiAction.InventoryStockGuru.LaunchCivilianPurchase -> {
            // This only signals the screen; state changes after a purchase are made in the
            // UpdateAuthorizationFromPurchase branch, not here.
            _uiEvent.emit(InventoryStockGuruUiEvent.LaunchCivilianPurchase)
        }

        is StockGuruUiAction.InventoryStockGuru.UpdateAuthorizationFromPurchase -> {
            // Step 1. 更新持股與形勢相關
            val holdingsSuggestionsStatusToUpdate = HoldingsSuggestionsStatus(
                expireTime = getUpgradeSuccessExpireTime(),
                fetchStatus = HoldingsSuggestionsStatus.FetchStatus.Ready
            )
            // (1) updateInventoryStockGuruHoldingsSuggestionsStatusUseCase
            updateInventoryStockGuruHoldingsSuggestionsStatusUseCase.invoke(
                UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase.Request(
                    status = holdingsSuggestionsStatusToUpdate.toUseCaseStatus()
                )
            )
            // (2) update current state.
            _uiState.update { state ->
                state.copy(
                    isShowUpgradeSuccessDialog = true,
                    holdingsSuggestionState = state.holdingsSuggestionState.copy(
                        appAuthorization = action.appAuthorization,
                        status = holdingsSuggestionsStatusToUpdate
                    )
                )
            }
        }

        is StockGuruUiAction.InventoryStockGuru.CloseUpgradeSuccessDialog -> {
            // Clears the flag that the UpdateAuthorizationFromPurchase branch sets to true after
            // it stores the Ready status with getUpgradeSuccessExpireTime() and copies that status
            // into holdingsSuggestionState.
            _uiState.update { it.copy(isShowUpgradeSuccessDialog = false) }
        }

        // This is another object action matched by equality; its handler calls
        // getHoldingsInfoResponse with false.
        StockGuruUiAction.StockGuruBottomBarAction.GetInventoryHoldingsSuggestionButtonClicked -> {
            getHoldingsInfoResponse(false)
        }

        is StockGuruUiAction.StockGuruBottomBarAction.OnChangeFocalPointShowStatus -> {
            updateExtendFocalPointShowStatus(action.identification)
        }

        is StockGuruUiAction.ClickLawInformationButton -> {
            // update runs its lambda again if another writer changed the state between the read
            // and the compare-and-set, so the lambda only builds copies and has no side effects.
            _uiState.update {
                it.copy(
                    inventoryStockGuruDialogState = it.inventoryStockGuruDialogState.copy(
                        showingLawInfoDialog = action.visible
                    )
                )
            }
        }

        is StockGuruUiAction.UpdateViewPortHeight -> {
            // The height is stored as given, with no range or zero check on this path.
            _uiState.update {
                it.copy(
                    viewPortHeight = action.height
                )
            }
        }

        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation -> {
            // Each conversation branch rewrites displayStatus for one conversation only; the
            // nested copy leaves the other two conversations and the rest of conversationState
            // unchanged.
            _uiState.update { current ->
                current.copy(
                    conversationState = current.conversationState.copy(
                        defaultConversation = current.conversationState.defaultConversation.copy(
                            displayStatus = action.displayStatus
                        )
                    )
                )
            }
        }
        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.OldConversation -> {
            // This follows the same pattern as the default conversation, applied to
            // oldConversation.
            _uiState.update { current ->
                current.copy(
                    conversationState = current.conversationState.copy(
                        oldConversation = current.conversationState.oldConversation.copy(
                            displayStatus = action.displayStatus
                        )
                    )
                )
            }
        }
        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation -> {
            // This is the newConversation counterpart; only its displayStatus changes.
            _uiState.update { current ->
                current.copy(
                    conversationState = current.conversationState.copy(
                        newConversation = current.conversationState.newConversation.copy(
                            displayStatus = action.displayStatus
                        )
                    )
                )
            }
        }
        else -> Unit
    }
}
