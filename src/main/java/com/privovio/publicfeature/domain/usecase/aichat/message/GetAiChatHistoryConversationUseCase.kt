/*
 * Loads one page of stored AI chat messages for a chat and turns them into time-sorted
 * conversations with paging data. invoke fetches the page from the repository, pairs each agent
 * message with the user message after it, parses each agent message through
 * ParseAiChatMessageUseCase, and then sorts the results. All of this runs on the compute
 * dispatcher inside runCatching, so a thrown exception comes back as a failed Result. A caller
 * gets the next page by passing nextPageToken back as pageToken.
 */
package com.privovio.publicfeature.domain.usecase.aichat.message

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment
import com.privovio.publicfeature.domain.model.aichat.AiChatConversation
import com.privovio.publicfeature.domain.model.aichat.AiChatParseMessageType
import com.privovio.publicfeature.domain.model.aichat.AiChatUserInput
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

/**
 * Used in the inline data URI when an image attachment has base64 data but no mimeType.
 */
private const val DEFAULT_IMAGE_MIME_TYPE = "image/jpeg"

/**
 * 取得歷史對話訊息用例
 */
class GetAiChatHistoryConversationUseCase(
    private val aiChatMessageRepository: AiChatMessageRepository,
    private val parseAiChatMessageUseCase: ParseAiChatMessageUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val response = aiChatMessageRepository.getHistoryMessageResponse(
                chatId = request.chatId,
                pageSize = request.pageSize,
                pageToken = request.pageToken,
            ).getOrThrow()
            val messageList = response.messages.toMessagePairList()
            val conversationList = messageList.mapNotNull { (userMessage, agentMessage) ->
                val parseType = with(AiChatParseMessageType) { agentMessage.parseType.toAiParseMessageType() }
                // If parsing fails or yields null, the pair is dropped, so the returned list can
                // be shorter than the number of pairs.
                val content = parseAiChatMessageUseCase(
                    request = ParseAiChatMessageUseCase.Request(
                        messageInfo = ParseAiChatMessageUseCase.Request.MessageInfo(
                            message = agentMessage.message,
                            unusualMessage = agentMessage.unusualMessage,
                            parseType = parseType
                        )
                    )
                ).getOrNull() ?: return@mapNotNull null

                AiChatConversation(
                    userInput = AiChatUserInput(
                        text = userMessage.message,
                        imageUrl = userMessage.attachments
                            .filterIsInstance<RepoAiChatAttachment.Image>()
                            .firstNotNullOfOrNull { image ->
                                image.url
                                    ?: image.data?.let { data ->
                                        "data:${image.mimeType ?: DEFAULT_IMAGE_MIME_TYPE};base64,$data"
                                    }
                            }
                    ),
                    message = content,
                    parseType = parseType,
                    recordTime = getTaiwanTime().apply {
                        // When updateTimeInMillis is null, recordTime keeps the value
                        // getTaiwanTime returned.
                        agentMessage.updateTimeInMillis?.let(::setTimeInMillis)
                    }
                )
            }
            val sortedConversationList = when (request.sortType) {
                Request.SortType.Ascending -> conversationList.sortedBy { it.recordTime.timeInMillis }
                Request.SortType.Descending -> conversationList.sortedByDescending { it.recordTime.timeInMillis }
            }
            // count, hasMore and nextPageToken come from the repository response, so count need
            // not equal the size of historyConversationList.
            Response(
                chatId = response.chatId,
                count = response.count,
                hasMore = response.hasMore,
                nextPageToken = response.nextPageToken,
                historyConversationList = sortedConversationList
            )
        }
    }

    data class Request(
        val chatId: String,
        val pageSize: Int = 20,
        val pageToken: String? = null,
        val sortType: SortType = SortType.Ascending
    ) {
        /**
         * Orders conversations by recordTime in milliseconds.
         */
        sealed class SortType {
            /**
             * 升冪排序
             */
            data object Ascending : SortType()

            /**
             * 降冪排序
             */
            data object Descending : SortType()
        }
    }

    data class Response(
        val chatId: String,
        val count: Int,
        val hasMore: Boolean,
        val nextPageToken: String?,
        val historyConversationList: List<AiChatConversation>,
    )

    private data class MessagePairInfo(
        val userMessage: RepoAiChatMessage,
        val agentMessage: RepoAiChatMessage
    )

    /**
     * Expects each agent message to come directly before its user message. For example,
     * [A,U,U,A,U] pairs indexes 0–1, skips index 2, pairs indexes 3–4 and then stops. A trailing
     * unpaired message is ignored, and an empty list or a list of one message returns no pairs.
     */
    private fun List<RepoAiChatMessage>.toMessagePairList(): List<MessagePairInfo> {
        val messagePairList = mutableListOf<MessagePairInfo>()
        var index = 0
        while (index < this.size - 1) {
            val agent = this[index]
            val user = this[index + 1]
            val isValidMessagePair = verifyIsValidMessagePair(agent, user)
            if (!isValidMessagePair) {
                // 不成對時只前進一筆，重新對齊
                index++
                continue
            }
            val messagePairInfo = MessagePairInfo(userMessage = user, agentMessage = agent)
            messagePairList += messagePairInfo
            // Skips both messages of a pair that was just used, so no message ends up in two
            // pairs.
            index += 2
        }
        return messagePairList
    }

    /**
     * A pair is valid only when the first message has the Agent role, the second has the User
     * role, and neither has the Unknown parse type.
     */
    private fun verifyIsValidMessagePair(
        agentMessage: RepoAiChatMessage,
        userMessage: RepoAiChatMessage
    ): Boolean {
        val agentTypeIsValid =
            agentMessage.parseType != RepoAiChatMessage.ParseType.Unknown && agentMessage.role == RepoAiChatMessage.Role.Agent
        val userTyoeIsValid =
            userMessage.parseType != RepoAiChatMessage.ParseType.Unknown && userMessage.role == RepoAiChatMessage.Role.User
        return agentTypeIsValid && userTyoeIsValid
    }
}
