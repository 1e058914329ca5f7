/*
 * Wraps the AI chat web client so that each call runs on the IO dispatcher and returns a Kotlin
 * Result instead of throwing. Each method unwraps the client's result with getOrThrow inside
 * runCatching, so a failed client result and any thrown exception both end up as a failed Result.
 * Successful payloads are then mapped to repository types.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room

import com.privovio.backend2.aichatservice.service.AiChatServiceWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatMemberAuthorizationInfo
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatRoom
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatMemberAuthorizationInfo.Companion.toRepoAuthInfo
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatRoom.Companion.toRepoChatRoom

/**
 * A [AiChatRoomRepository] implementation.
 *
 * @property aiChatServiceWeb The AI chat service web client.
 * @property dispatcherProvider The dispatcher provider.
 */
class AiChatRoomRepositoryImpl(
    private val aiChatServiceWeb: AiChatServiceWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiChatRoomRepository {
    override suspend fun createAiChatRoom(name: String): Result<String> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A null chatId becomes an empty string rather than a failure, so callers can get
                // a success holding "".
                aiChatServiceWeb.createAiChatRoom(name).getOrThrow().chatId.orEmpty()
            }
        }

    override suspend fun getAiChatRooms(): Result<List<RepoAiChatRoom>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // Entries that toRepoChatRoom maps to null are dropped, so the list can be shorter
                // than the service response.
                aiChatServiceWeb.getAiChatRooms().getOrThrow().mapNotNull {
                    it.toRepoChatRoom()
                }
            }
        }

    override suspend fun getAiChatMemberAuthorizationInfos(): Result<List<RepoAiChatMemberAuthorizationInfo>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The member authorization list comes from the message-count endpoint, and entries
                // that toRepoAuthInfo maps to null are skipped.
                aiChatServiceWeb.getMemberAuthorizationMessageCount().getOrThrow().mapNotNull {
                    it.toRepoAuthInfo()
                }
            }
        }
}
