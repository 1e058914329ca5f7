/*
 * Contract for AI chat rooms: listing the rooms, creating one by name, and listing member
 * authorization infos. Each call is suspending and returns a Result, so failures reach the caller
 * as values instead of exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room

import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatMemberAuthorizationInfo
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatRoom

interface AiChatRoomRepository {
    /**
     *  取得 AiChatRoom list
     */
    suspend fun getAiChatRooms(): Result<List<RepoAiChatRoom>>

    /**
     * 建立 AiChatRoom
     */
    suspend fun createAiChatRoom(name: String): Result<String>

    /**
     * 取得 AiChatMemberAuthorizationInfo
     */
    suspend fun getAiChatMemberAuthorizationInfos(): Result<List<RepoAiChatMemberAuthorizationInfo>>
}
