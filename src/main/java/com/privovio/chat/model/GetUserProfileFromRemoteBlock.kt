/*
 * Fetches user profiles from webImpl in batches of at most 22 ids and concatenates the batches
 * that succeed. For example, 50 ids make three calls of 22, 22 and 6.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import kotlinx.coroutines.CoroutineScope

/**
 * 拿Remote使用者資料
 *
 * @property userIds 要拿資料的使用者
 */
internal class GetUserProfileFromRemoteBlock(
    private val userIds: List<Long>,
    private val chatRoomModel: ChatRoomModel
) {
    /**
     * 執行拿資料指令，失敗的批次會被略過
     *
     * @return 回傳結果
     */
    suspend operator fun invoke(scope: CoroutineScope): List<UserProfileResponseBody> {
        val safeSize = 22 // 單次呼叫上限
        return userIds.chunked(size = safeSize).flatMap { chunkUserIds ->
            if (chunkUserIds.isNotEmpty()) {
                // getOrNull turns a failed call into null, and orEmpty then makes it an empty
                // list, so a failed batch is dropped without an error.
                chatRoomModel.webImpl.getTargetUserProfile(targetUserId = *chunkUserIds.toLongArray()).getOrNull().orEmpty()
            }
            else {
                listOf()
            }
        }.toList()
    }
}
