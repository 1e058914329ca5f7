/*
 * Picks the one teaching bubble, if any, that the AI chat UI should show next for a room type and
 * screen context. The room's local setting is loaded from the repository on the compute
 * dispatcher. Only TwStock rooms look at the shown-flags, and every other room gets None. The
 * flags are only read here, so each bubble keeps being returned until something else marks it
 * shown.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatTeachBubbleType
import kotlinx.coroutines.withContext

class GetNextAiChatTeachBubbleUseCase(
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val roomType: AiChatRoomType,
        val context: TeachContext
    ) {
        sealed class TeachContext {
            data object OuterPage : TeachContext()
            data object ChatRoom : TeachContext()
        }
    }

    data class Response(
        val nextBubble: AiChatTeachBubbleType
    )

    suspend operator fun invoke(
        request: Request
    ): Response = withContext(dispatcherProvider.compute()) {
        /**
         * The setting is loaded for every room type, even those whose branch ignores it.
         */
        val setting = aiChatLocalSettingRepository.getLocalSetting(
            with(AiChatRoomType) { request.roomType.toRepoRoomType() }
        )
        /**
         * This when has no else branch, so a new AiChatRoomType value needs its own branch here.
         */
        val nextBubble = when (request.roomType) {
            AiChatRoomType.TwStock -> getNextTwStockBubble(request.context, setting)
            AiChatRoomType.Inventory,
            AiChatRoomType.CustomGroup -> AiChatTeachBubbleType.None
        }
        Response(nextBubble)
    }

    private fun getNextTwStockBubble(
        context: Request.TeachContext,
        setting: RepoAiChatLocalSetting
    ): AiChatTeachBubbleType {
        return when (context) {
            Request.TeachContext.OuterPage -> {
                if (!setting.hasShownStockPageBubbleTutorial) {
                    AiChatTeachBubbleType.OuterPage.StockPageEntry
                } else {
                    AiChatTeachBubbleType.None
                }
            }

            Request.TeachContext.ChatRoom -> {
                when {
                    // Order sets priority. If neither flag is set, KeyboardTeach is returned. If
                    // only the keyboard flag is set, HistoryPullUpTeach is returned. If both are
                    // set, None is returned.
                    !setting.hasShownKeyboardTeachBubble -> AiChatTeachBubbleType.ChatRoom.KeyboardTeach
                    !setting.hasShownHistoryPullUpTeachBubble -> AiChatTeachBubbleType.ChatRoom.HistoryPullUpTeach
                    else -> AiChatTeachBubbleType.None
                }
            }
        }
    }
}
