package com.privovio.publicfeature.domain.usecase.aichat.room

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * Use case to get AI chat rooms.
 *
 * @property aiChatRoomRepository Repository for managing AI chat rooms.
 * @property dispatcherProvider Provider for the coroutine dispatcher.
 */
class GetAiChatRoomsUseCase(
    private val aiChatRoomRepository: AiChatRoomRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Invokes the use case to retrieve AI chat rooms.
     *
     * @return A [Result] containing a [Response] with the list of AI chat rooms.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure so the surrounding runCatching returns it
            // as a failed Result; missing millis stay null instead of being converted with
            // getTaiwanTime.
            val rooms = aiChatRoomRepository.getAiChatRooms().getOrThrow().map { room ->
                Response.AiChatRoom(
                    chatId = room.chatId,
                    name = room.name,
                    createTime = room.createTimeInMillis?.taiwanTime,
                    modifyTime = room.modifyTimeInMillis?.taiwanTime,
                    isPinned = room.isPinned
                )
            }
            // Rooms keep the repository's order, and an empty list still succeeds with empty
            // rooms.
            Response(rooms = rooms)
        }
    }

    /**
     * Represents the response from retrieving AI chat rooms.
     */
    data class Response(
        val rooms: List<AiChatRoom>
    ) {
        /**
         * createTime and modifyTime are null whenever the repository gave no timestamp.
         */
        data class AiChatRoom(
            val chatId: String,
            val name: String,
            val createTime: Calendar?,
            val modifyTime: Calendar?,
            val isPinned: Boolean
        )
    }
}
