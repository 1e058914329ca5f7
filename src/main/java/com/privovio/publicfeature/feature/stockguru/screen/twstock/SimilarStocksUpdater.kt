/*
 * Writes newly loaded similar stocks into one conversation item of the view model's UI state,
 * replacing that item's list while keeping the rest of its response.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import kotlinx.coroutines.flow.update

internal suspend fun TwStockGuruViewModel.updateSimilarStocks(
    similarStocks: ResponseType.SimilarStockResponse,
    identification: ConversationItemIdentification
) {
    // The list is copied, so the item can be replaced without changing the list held by the
    // current state.
    val oldConversation = _uiState.value.conversationState.newConversation
    val newList = oldConversation.conversationItemList.toMutableList()

    // A negative or out-of-range index leaves the copied list unchanged, and the state is still
    // written with an equal conversation.
    newList.getOrNull(identification.index)?.run {
        // Only items that already hold a similar-stock response are updated
        (response as? ResponseType.SimilarStockResponse)?.let { similarStockResponse ->
            newList[identification.index] = copy(response = similarStockResponse.copy(similarStockList = similarStocks.similarStockList))
        }
    }

    val newConversation = oldConversation.copy(
        conversationItemList = newList
    )

    // The conversation was built from a snapshot read earlier, so this update sets it over
    // whatever newConversation the state holds when the lambda runs.
    _uiState.update { currentState ->
        currentState.copy(
            conversationState = currentState.conversationState.copy(
                newConversation = newConversation
            )
        )
    }
}
