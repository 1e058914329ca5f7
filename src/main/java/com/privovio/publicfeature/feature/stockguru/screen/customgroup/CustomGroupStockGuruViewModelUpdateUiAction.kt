/*
 * Routes one StockGuruUiAction to the matching change on a CustomGroupStockGuruViewModel. Each
 * branch does one of three things: it emits a one-off event on the model's _uiEvent, rewrites
 * _uiState through update, or calls a model helper. Each instance wraps one action and one model
 * and does its work when invoked, reaching into the model's internal flows directly. The drop-down
 * branch waits for a response built by the model before changing state, so it reads state both
 * before and after that wait. Actions that match no branch fall into else and leave the model
 * unchanged.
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
 * Holds only the action and the model it acts on, both fixed at construction, so each dispatched
 * action needs its own instance.
 */
class CustomGroupStockGuruViewModelUpdateUiAction(
    private val action: StockGuruUiAction,
    private val model: CustomGroupStockGuruViewModel
) {

    /**
     * Picks the branch from the action's type; Kotlin's smart cast inside each `is` branch gives
     * access to that action's fields such as summary, item or displayStatus.
     */
    suspend operator fun invoke() {
        when (action) {
            is StockGuruUiAction.CustomGroupStockGuru.OnClickStockEventSignalSummary -> {
                // Passes the summary's signalType as initialSignalType, which the plain
                // stock-summary click below leaves out.
                model._uiEvent.emit(
                    CustomGroupStockGuruUiEvent.EnterSpecificStockPage(
                        stockId = action.summary.stockId,
                        stockName = action.summary.stockName,
                        initialSignalType = action.summary.signalType
                    )
                )
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnClickStockSummary -> {
                // Sends only id and name, so initialSignalType keeps whatever default
                // EnterSpecificStockPage declares.
                model._uiEvent.emit(
                    CustomGroupStockGuruUiEvent.EnterSpecificStockPage(
                        stockId = action.summary.stockId,
                        stockName = action.summary.stockName
                    )
                )
            }
            // Matched by equality rather than `is`, since this action carries no data; this branch
            // only ever sets the flag to false.
            StockGuruUiAction.CustomGroupStockGuru.OnCloseDefaultConversationEmptyShield -> {
                model._uiState.update {
                    it.copy(
                        isShowDefaultConversationEmptyView = false,
                    )
                }
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnSelectDropDownItem -> {
                // Captured before the suspending call below; the index handed over here is
                // replaced on append with the list size at that moment.
                val prevConversationState = model._uiState.value.conversationState
                // The request's stock ids come straight from the selected item's commodityIds,
                // with the topic built by the model.
                val request = CustomGroupStockGuruCommonRequest.GetAiSummaries(
                    topic = model.createCustomGroupTopic(),
                    stockIds = action.item.commodityIds
                )
                // The question text is derived from the selected item's name.
                val questionText = model.createUserInputText(action.item.name)
                // Suspends until the response is built. Other selections may append meanwhile, so
                // the index is set again below from the list the item is appended to.
                val newConversationItem = model.getCustomGroupStockGuruResponse(
                    customGroupItem = action.item,
                    request = request,
                    questionText = questionText,
                    conversationItemIdentification = ConversationItemIdentification(
                        structureType = ConversationStructureType.New,
                        index = prevConversationState.newConversation.conversationItemList.size
                    )
                )
                // The current group list is read after the response arrives, so it includes
                // updates made by other actions during the wait.
                val newCustomGroupItems = model.updateCustomGroupListWithResponse(
                    customGroupResponse = newConversationItem.response,
                    customGroupItem = action.item,
                    customGroupItems = model._uiState.value.customGroupItems
                )
                // Worked case: the list held 2 items when captured, and another selection appended
                // one while this call waited; currentItems.size is then 3, so this item is stored
                // with index 3 at position 3. The selected item is looked up by id in the updated
                // list and becomes null if that id is absent. The new conversation's status is set
                // to Loading.
                model._uiState.update {
                    val currentItems = it.conversationState.newConversation.conversationItemList
                    it.copy(
                        customGroupItems = newCustomGroupItems,
                        selectedCustomGroupItem = newCustomGroupItems.firstOrNull { item -> item.id == action.item.id },
                        conversationState = it.conversationState.copy(
                            newConversation = it.conversationState.newConversation.copy(
                                conversationItemList = currentItems + newConversationItem.copy(
                                    identification = newConversationItem.identification.copy(index = currentItems.size)
                                ),
                                displayStatus = DisplayStatus.Loading
                            )
                        )
                    )
                }
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnShowSwitchItemHint -> {
                // Emits a data-free event; nothing in state changes.
                model._uiEvent.emit(CustomGroupStockGuruUiEvent.OnShowSwitchItemHint)
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnSwitchMaterialInfoNotice -> {
                // Visibility is delegated to the model helper rather than written to state here.
                model.updateIsShowImportantInfo(visible = action.visible)
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnSwitchDropDownExpanded -> {
                // Stores the requested expanded value as given, so the same action both opens and
                // closes the drop-down.
                model._uiState.update { it.copy(isShowDropDown = action.expanded) }
            }
            is StockGuruUiAction.CustomGroupStockGuru.OnChangeStockEventSignalSummariesShowStatus -> {
                // The identity's type and index select which conversation entry the model updates.
                model.updateEventSummaryShowStatus(
                    structureType = action.identity.type,
                    conversationIndex = action.identity.index
                )
            }
            /**
             * ----UiAction.CustomGroupStockGuru End----
             * ------------------------------------
             */
            is StockGuruUiAction.UpdateViewPortHeight -> {
                // Stores the reported height unchanged, with no bounds check.
                model._uiState.update {
                    it.copy(viewPortHeight = action.height)
                }
            }

            is StockGuruUiAction.ClickLawInformationButton -> {
                // The visible flag is copied directly, so one action both shows and hides the
                // legal dialog.
                model._uiState.update {
                    val newDialogState = it.dialogState.copy(
                        legalIsInformationDialogVisible = action.visible
                    )
                    it.copy(
                        dialogState = newDialogState
                    )
                }
            }
            is StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation -> {
                // Replaces only the default conversation's display status; the new and old
                // conversations keep theirs.
                model._uiState.update {
                    val newDefaultConversation = it.conversationState.defaultConversation.copy(
                        displayStatus = action.displayStatus
                    )
                    it.copy(
                        conversationState = it.conversationState.copy(
                            defaultConversation = newDefaultConversation
                        )
                    )
                }
            }
            is StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation -> {
                // Same pattern for the new conversation; its item list is kept as is.
                model._uiState.update {
                    val newNewConversation = it.conversationState.newConversation.copy(
                        displayStatus = action.displayStatus
                    )
                    it.copy(
                        conversationState = it.conversationState.copy(
                            newConversation = newNewConversation
                        )
                    )
                }
            }
            is StockGuruUiAction.ChangeConversationStructureDisplayStatus.OldConversation -> {
                // Same pattern for the old conversation; the other two structures are untouched.
                model._uiState.update {
                    val newOldConversation = it.conversationState.oldConversation.copy(
                        displayStatus = action.displayStatus
                    )
                    it.copy(
                        conversationState = it.conversationState.copy(
                            oldConversation = newOldConversation
                        )
                    )
                }
            }
            else -> Unit
        }
    }
}
