/*
 * Loads all chat rooms from the repository and wraps each entity in a DTOChatRoom, passing
 * repository failures through unchanged.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.chat.ChatRoom
import com.privovio.forum.core.spaces.entities.chat.DTOChatRoom

class GetAllChatRoom(
    private val spaceRepository: SpaceRepository
) {

    suspend fun execute(): Result<List<ChatRoom>> {

        val spaceRepoResult =
            spaceRepository.getAllChatRoom()

        if (spaceRepoResult.isFailure) {
            // The !! holds because isFailure guarantees a non-null exception, so the original
            // error is forwarded.
            return Result.failure(spaceRepoResult.exceptionOrNull()!!)
        }

        return kotlin.runCatching {
            spaceRepoResult.getOrThrow().map {
                DTOChatRoom(
                    entity = it
                )
            }
        }
    }
}
