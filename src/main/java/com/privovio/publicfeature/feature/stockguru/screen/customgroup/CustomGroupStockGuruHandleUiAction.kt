/*
 * Routes each stock guru action on the custom group screen to the view model. Most branches
 * replace one field of the immutable UI state through an atomic update on _uiState. The click
 * branches emit one-shot events on _uiEvent instead. Selecting a group awaits a request, refreshes
 * the group list from the reply and appends the reply to the new conversation. Actions not matched
 * here do nothing.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data.CustomGroupStockGuruCommonRequest
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.flow.update

/**
 * Suspends because the selection branch awaits getCustomGroupStockGuruResponse and emitting to
 * _uiEvent is a suspending call, so callers must run it inside a coroutine.
 */
internal suspend fun CustomGroupStockGuruViewModel.handleUiAction(
    action: StockGuruUiAction
) {
    when (action) {
        is StockGuruUiAction.ClickLawInformationButton -> {
            // The update lambda may run more than once if another writer changes the state at the
            // same time, so it only builds new copies from it and has no side effects.
            _uiState.update {
                val dialogState = it.dialogState.copy(
                    showingLawInfoDialog = action.visible
                )
                it.copy(
                    dialogState = dialogState
                )
            }
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnSwitchDropDownExpanded -> {
            _uiState.update {
                it.copy(
                    isDropDownMenuExpanded = action.expanded
                )
            }
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnSelectDropDownItem -> {
            // Read before the suspending request. The item's index is set again on append from
            // the list as it then stands, as other selections may append meanwhile.
            val newConversation = _uiState.value.conversationState.newConversation
            val customGroupStockGuruResponse = getCustomGroupStockGuruResponse(
                customGroupItem = action.item,
                request = CustomGroupStockGuruCommonRequest.GetAiSummaries(
                    topic = createCustomGroupTopic(),
                    stockIds = action.item.commodityIds
                ),
                userInput = createUserInputText(action.item.name),
                identification = ConversationItemIdentification(
                    type = ConversationStructureType.New,
                    index = newConversation.conversationItemList.size
                )
            )

            // Computed outside the update from the group list as it stands once the reply has
            // arrived, so the refreshed list reflects the reply's data.
            val customGroupItems = updateCustomGroupListWithResponse(
                customGroupStockGuruResponse.response,
                targetCustomGroupItem = action.item,
                customGroupList = _uiState.value.customGroupItems
            )

            _uiState.update {
                // Based on the current conversation, with the reply appended at the list's end
                val currentItems = it.conversationState.newConversation.conversationItemList
                val newConversationState = it.conversationState.newConversation.copy(
                    conversationItemList = currentItems + customGroupStockGuruResponse.copy(
                        identification = customGroupStockGuruResponse.identification.copy(index = currentItems.size)
                    ),
                    displayStatus = DisplayStatus.Loading
                )

                // The selection is looked up by id in the refreshed list, so it points at the
                // updated instance. It becomes null if no item in that list has the selected id.
                it.copy(
                    conversationState = it.conversationState.copy(
                        newConversation = newConversationState
                    ),
                    customGroupItems = customGroupItems,
                    selectedItem = customGroupItems.firstOrNull { item -> item.id == action.item.id }
                )
            }
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnClickStockSummary -> {
            // Navigation is sent as an event rather than stored in state, so it is acted on once
            // and not replayed when the state is read again.
            _uiEvent.emit(
                CustomGroupStockGuruUiEvent.EnterSpecificStockPage(
                    stockId = action.summary.stockId,
                    stockName = action.summary.stockName
                )
            )
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnClickStockEventSignalSummary -> {
            // Same navigation as a plain summary click, but it also carries signalType so the
            // stock page knows which event signal was chosen.
            _uiEvent.emit(
                CustomGroupStockGuruUiEvent.EnterSpecificStockPage(
                    stockId = action.summary.stockId,
                    stockName = action.summary.stockName,
                    stockEventSignalType = action.summary.signalType
                )
            )
        }

        is StockGuruUiAction.UpdateViewPortHeight -> {
            // The height is stored as received, in pixels.
            _uiState.update {
                it.copy(
                    viewPortHeight = action.height
                )
            }
        }

        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.OldConversation -> {
            // Only the old conversation's displayStatus changes. Its items and the default and new
            // conversations are kept as they are.
            _uiState.update {
                val modifyOldConversation = it.conversationState.oldConversation
                val newOldConversationState = modifyOldConversation.copy(
                    displayStatus = action.displayStatus
                )

                it.copy(
                    conversationState = it.conversationState.copy(
                        oldConversation = newOldConversationState
                    )
                )
            }
        }

        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation -> {
            // Only the default conversation's displayStatus changes. The old and new conversations
            // stay untouched.
            _uiState.update {
                val modifyDefaultConversation = it.conversationState.defaultConversation
                val newDefaultConversationState = modifyDefaultConversation.copy(
                    displayStatus = action.displayStatus
                )

                it.copy(
                    conversationState = it.conversationState.copy(
                        defaultConversation = newDefaultConversationState
                    )
                )
            }
        }

        is StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation -> {
            // Only the new conversation's displayStatus changes. Its item list is preserved.
            _uiState.update {
                val modifyNewConversation = it.conversationState.newConversation
                val newConversationState = modifyNewConversation.copy(
                    displayStatus = action.displayStatus
                )

                it.copy(
                    conversationState = it.conversationState.copy(
                        newConversation = newConversationState
                    )
                )
            }
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnCloseDefaultConversationEmptyShield -> {
            // One-way: this handler only hides the shield and never sets the flag back to true.
            _uiState.update {
                it.copy(
                    isShowDefaultConversationEmptyShield = false
                )
            }
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnChangeStockEventSignalSummariesShowStatus -> {
            // The identity is split into its type and index, which together pick the summary whose
            // show status changes.
            updateEventSummaryShowStatus(
                identification = action.identity.type,
                indexOfList = action.identity.index
            )
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnSwitchMaterialInfoNotice -> {
            // Passes the requested visibility through unchanged.
            updateIsShowImportantInfo(
                isShowImportantInfo = action.visible
            )
        }

        is StockGuruUiAction.CustomGroupStockGuru.OnShowSwitchItemHint -> {
            // No state changes here; showing the hint is left to whoever collects the event.
            _uiEvent.emit(CustomGroupStockGuruUiEvent.OnShowSwitchItemHint)
        }

        else -> Unit
    }
}
