/*
 * Pages through the current user's blocked users, keeping one pagination cursor on the instance so
 * each call returns the next page mapped to BlockedUser values. Any exception, including a failed
 * page fetch, comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.GetMyBlocking
import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import kotlinx.coroutines.withContext

class GetBlockedUsersUseCase(
    private val getMyBlocking: GetMyBlocking,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    private var pagination: Pagination<User>? = null

    data class Response(
        val users: List<BlockedUser>,
        val hasMore: Boolean
    )

    /**
     * Get blocked users list with pagination.
     *
     * @param refreshPagination If true, refresh the pagination object.
     * @return Result with Response containing blocked users list and hasMore flag.
     */
    suspend operator fun invoke(
        refreshPagination: Boolean = false
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // The cursor is created on first use and replaced on refresh; otherwise later calls
            // keep advancing the same one.
            if (pagination == null || refreshPagination) {
                pagination = getMyBlocking.execute()
            }

            // getOrThrow throws on a failed page so runCatching reports it as a failed Result.
            val users = pagination?.next()?.getOrThrow() ?: emptyList()

            val blockedUsers = users.map { user ->
                BlockedUser(
                    user.id(),
                    user.nickName(),
                    user.headImageUrl(),
                    user.level(),
                    user.isKol()
                )
            }

            Response(
                users = blockedUsers,
                hasMore = users.isNotEmpty()
            )
        }
    }
}
