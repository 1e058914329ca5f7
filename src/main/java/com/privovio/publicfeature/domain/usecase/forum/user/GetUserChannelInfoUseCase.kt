/*
 * Builds one member's channel profile by fetching that member's user data and counters at the same
 * time on the compute dispatcher, then merging them into a single Response. Both fetches start
 * before either is awaited. A failure in either one is rethrown by getOrThrow and comes back as a
 * failed Result. Missing data becomes empty strings, zeros or false instead of an error.
 */
package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.users.GetUserCounters
import com.privovio.forum.core.users.GetUsers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 獲取使用者頻道資訊 Use Case.
 *
 * ## 作用
 * 使用者切換要顯示的頻道資訊.
 *
 * ## 範例
 * ```kotlin
 * getUserChannelInfoUseCase.invoke(123L)
 *     .onSuccess { info ->
 *          // 作業成功
 *       }
 *       .onFailure { throwable ->
 *          // 作業失敗
 *       }
 * ```
 *
 */
class GetUserChannelInfoUseCase(
    private val getUsers: GetUsers,
    private val getUserCounters: GetUserCounters,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Flat model that combines profile fields from getUsers with counters from getUserCounters;
     * every field has a default for when its source is absent.
     */
    data class Response(
        val memberId: Long,
        val name: String,
        val level: Int,
        val avatarUrl: String,
        val articleCount: Int,
        val likeCount: Int,
        val followerCount: Int,
        val followingCount: Int,
        val isKol: Boolean,
        val isFollowing: Boolean,
        val isBlockedByMe: Boolean,
        val isBlockedByOther: Boolean
    )

    /**
     * 使用者切換要顯示的頻道資訊.
     *
     * @return 頻道資訊應用程序模型.
     */
    suspend operator fun invoke(memberId: Long): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // coroutineScope ties both async children to this call, so if one fetch throws, the
            // other is cancelled and the exception reaches runCatching.
            coroutineScope {
                val userListDeferred = async {
                    getUsers.execute(memberIds = listOf(memberId)).getOrThrow()
                }
                val userCountersMapDeferred = async {
                    getUserCounters.execute(memberIds = listOf(memberId)).getOrThrow()
                }

                // Only the first user is used; an empty list gives null, so name and avatarUrl
                // become "" and level becomes 0.
                val user = userListDeferred.await().firstOrNull()
                // Counters are keyed by member ID; if memberId has no entry, all four counts
                // become 0.
                val userCounter = userCountersMapDeferred.await()[memberId]
                // With no user there is no relation, so all three relation flags become false.
                val relation = user?.relation()

                Response(
                    memberId = memberId,
                    name = user?.nickName() ?: "",
                    level = user?.level() ?: 0,
                    avatarUrl = user?.headImageUrl() ?: "",
                    articleCount = userCounter?.totalCountArticle() ?: 0,
                    likeCount = userCounter?.totalCountReaction() ?: 0,
                    followerCount = userCounter?.totalCountFollower() ?: 0,
                    followingCount = userCounter?.totalCountFollowing() ?: 0,
                    isKol = user?.isKol() ?: false,
                    isFollowing = relation?.isFollowing ?: false,
                    isBlockedByMe = relation?.isBlacking ?: false,
                    isBlockedByOther = relation?.isBlocked ?: false
                )
            }
        }
    }
}
