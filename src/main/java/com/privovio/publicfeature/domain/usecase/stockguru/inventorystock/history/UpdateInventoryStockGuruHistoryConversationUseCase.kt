/*
 * Replaces a member's stored stock guru history with a single inventory summary conversation,
 * trimming its focal points before saving. The current member id is read first, then the domain
 * conversation is converted to its repository form. That member's history is cleared and the
 * conversation is written back. Everything runs on the compute dispatcher inside runCatching, so
 * any getOrThrow failure comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.history.InventoryStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation.Companion.toRepoConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

/**
 * Update inventory stock guru history conversation
 */
class UpdateInventoryStockGuruHistoryConversationUseCase(
    private val inventoryStockGuruHistoryRepository: InventoryStockGuruHistoryRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * At most this many focal points are kept. takeLast keeps the tail of the list, so 15
         * items keep items 6 to 15.
         */
        private const val FOCAL_POINT_LIMIT_UP = 10
    }

    data class Request(
        val conversation: StockGuruHistoryConversation<out StockGuruMessage>,
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                val conversation = request.conversation
                // Any other conversation type is skipped, and the call still returns success
                // without touching the stored history.
                if (conversation is StockGuruHistoryConversation.InventorySummaryConversation) {
                    var repoConversation = conversation.toRepoConversation()
                    // Only the InventorySummary repository form is trimmed. Other converted forms
                    // are stored unchanged.
                    if (repoConversation is RepoStockGuruHistoryConversation.InventorySummary) {
                        //only take last 10 focalPoints if list size is not enough, it's still work we dont need to check it
                        val message =
                            repoConversation.message.copy(focalPointList = repoConversation.message.focalPointList.takeLast(
                                FOCAL_POINT_LIMIT_UP
                            ))
                        repoConversation = repoConversation.copy(message = message)

                    }
                    //Clear history first, then store this conversation
                    inventoryStockGuruHistoryRepository.clearHistory(memberId).getOrThrow()
                    // This runs only if clearing succeeded. If this write fails, the member is
                    // left with an empty history.
                    inventoryStockGuruHistoryRepository.updateHistoryConversation(memberId, repoConversation).getOrThrow()
                }
            }
        }
    }
}
