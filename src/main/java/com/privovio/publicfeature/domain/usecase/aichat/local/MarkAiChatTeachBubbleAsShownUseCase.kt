/*
 * Records that an AI chat teaching bubble was shown for a room type, and tells the caller which
 * bubble comes next, if any. invoke reads the room's stored local setting and sets the one flag
 * tied to the closed bubble. It writes the whole setting back, then works out the follow-up bubble
 * from that updated copy. The read and the write are separate repository calls, so each request is
 * a read-modify-write on that room's setting.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatTeachBubbleType
import kotlinx.coroutines.withContext

class MarkAiChatTeachBubbleAsShownUseCase(
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val roomType: AiChatRoomType,
        val bubbleType: AiChatTeachBubbleType
    )

    data class Response(
        val nextBubble: AiChatTeachBubbleType
    )

    suspend operator fun invoke(request: Request): Response {
        return withContext(dispatcherProvider.compute()) {
            // The repository keys settings by its own room type, so the domain value is converted
            // once and the same key is used for both the read and the write.
            val repoRoomType = with(AiChatRoomType) { request.roomType.toRepoRoomType() }

            val currentSetting = aiChatLocalSettingRepository.getLocalSetting(repoRoomType)

            // Each bubble maps to exactly one flag, and copy keeps every other stored flag as it
            // was.
            val updatedSetting = when (val bubbleType = request.bubbleType) {
                is AiChatTeachBubbleType.OuterPage.StockPageEntry -> {
                    currentSetting.copy(hasShownStockPageBubbleTutorial = true)
                }

                is AiChatTeachBubbleType.ChatRoom.KeyboardTeach -> {
                    currentSetting.copy(hasShownKeyboardTeachBubble = true)
                }

                is AiChatTeachBubbleType.ChatRoom.HistoryPullUpTeach -> {
                    currentSetting.copy(hasShownHistoryPullUpTeachBubble = true)
                }

                // None changes nothing, but the unchanged setting is still written back below.
                AiChatTeachBubbleType.None -> currentSetting
            }

            aiChatLocalSettingRepository.updateLocalSetting(
                roomType = repoRoomType,
                setting = updatedSetting
            )

            // The next bubble comes from updatedSetting rather than currentSetting, so the flag
            // just set is already counted.
            Response(
                nextBubble = calculateNextBubble(
                    closedBubble = request.bubbleType,
                    updatedSetting = updatedSetting
                )
            )
        }
    }

    // Picks the bubble to show after the given one was closed
    private fun calculateNextBubble(
        closedBubble: AiChatTeachBubbleType,
        updatedSetting: RepoAiChatLocalSetting
    ): AiChatTeachBubbleType {
        // Any OuterPage bubble ends the sequence, whatever the stored flags say.
        return when (closedBubble) {
            is AiChatTeachBubbleType.OuterPage -> {
                AiChatTeachBubbleType.None
            }

            is AiChatTeachBubbleType.ChatRoom.KeyboardTeach -> {
                // Only the keyboard bubble chains. If KeyboardTeach is closed while
                // hasShownHistoryPullUpTeachBubble is false, the result is HistoryPullUpTeach.
                // Closing that bubble sets its flag, and the chain then ends with None.
                if (!updatedSetting.hasShownHistoryPullUpTeachBubble) {
                    AiChatTeachBubbleType.ChatRoom.HistoryPullUpTeach
                } else {
                    AiChatTeachBubbleType.None
                }
            }

            is AiChatTeachBubbleType.ChatRoom.HistoryPullUpTeach -> {
                AiChatTeachBubbleType.None
            }

            AiChatTeachBubbleType.None -> {
                AiChatTeachBubbleType.None
            }
        }
    }
}
