/*
 * Resolves profiles for the given user ids from the cache in ChatRoomModel.allUser, guarding each
 * read and write with userMutex. It fetches from remote only ids that are missing or whose cached
 * entry is still default, and merges the parsed results back into the cache. The result depends on
 * the path: after a remote fetch it is a snapshot of the whole cache, and otherwise it holds only
 * the requested ids found.
 */
package com.privovio.chat.model

import com.privovio.chat.model.variable.ChatUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class GetTargetUserProfileBlock(
    private val userIds: LongArray,
    private val chatRoomModel: ChatRoomModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Map<Long, ChatUser>> {
        // An empty input returns an empty map without touching the cache or the remote.
        if (userIds.isEmpty()) {
            return Result.success(mapOf())
        }
        val noLocalUserProfileIds = userIds.map { userId ->
            val chatUser = chatRoomModel.userMutex.withLock {
                chatRoomModel.allUser[userId]
            }
            when {
                chatUser == null -> {
                    // 從來沒有拿過
                    userId
                }
                // A default entry is fetched again, and its fetchCount is first raised by one (for
                // example 2 becomes 3), with its other fields kept.
                chatUser.isDefault() -> {
                    // 拿過且沒有資料
                    chatRoomModel.userMutex.withLock {
                        chatRoomModel.allUser[userId] = chatUser.copy(
                            fetchCount = chatUser.fetchCount + 1
                        )
                    }
                    userId
                }
                else -> {
                    // 已有資料
                    null
                }
            }
        }.filterNotNull()

        if (noLocalUserProfileIds.isNotEmpty()) {
            // 有本地沒有 ChatUser
            val response = chatRoomModel.getUserProfileFromRemote(noLocalUserProfileIds)
            val chatUsers = chatRoomModel.parseUserProfiles(data = response)
            chatUsers.forEach { chatUser ->
                chatRoomModel.userMutex.withLock {
                    // An existing entry keeps its other fields, such as fetchCount, and takes only
                    // the new name and image URL; an id with no entry is stored as parsed.
                    val oldChatUser = chatRoomModel.allUser[chatUser.userId]
                    val newChatUser = oldChatUser?.copy(
                        userName = chatUser.userName,
                        userImageUrl = chatUser.userImageUrl
                    ) ?: chatUser
                    chatRoomModel.allUser[chatUser.userId] = newChatUser
                }
            }
            // todo : 全部的 userIds 再拿一次 allUser
            return Result.success(
                chatRoomModel.userMutex.withLock {
                    // Every cached user is included here, even ids that were not requested, copied
                    // while the lock is held.
                    chatRoomModel.allUser.toMap()
                }
            )
        } else {
            return Result.success(
                userIds.map { userId ->
                    val chatUser = chatRoomModel.userMutex.withLock {
                        chatRoomModel.allUser[userId]
                    }
                    // Requested ids with no cache entry are left out of the result.
                    chatUser?.let {
                        userId to chatUser
                    }
                }.filterNotNull().toMap()
            )
        }
    }
}
