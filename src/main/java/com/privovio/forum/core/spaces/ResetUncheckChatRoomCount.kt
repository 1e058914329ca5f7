/*
 * Resets the unread chat room message count through the space repository and returns its Result.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

/**
 * 重置未閱讀訊息數量
 */
class ResetUncheckChatRoomCount(private val spaceRepository: SpaceRepository) {
    suspend fun execute(): Result<Unit> {
        return spaceRepository.resetUncheckChatRoomCount()
    }
}
