/*
 * Loads the users a member follows one page at a time on the compute dispatcher. A single
 * Pagination is kept between calls, so each invoke returns the page after the previous one. A new
 * pagination is made on the first call or when refreshPagination is true; memberId is read only
 * then.
 */
package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.GetFollowings
import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import kotlinx.coroutines.withContext

class GetUserFollowingListUseCase(
    private val getFollowings: GetFollowings,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Shared state across invokes; replaced only on the first call or on refresh.
     */
    private var pagination: Pagination<User>? = null

    suspend operator fun invoke(memberId: Long, refreshPagination: Boolean = false): Result<Response> {
        val dispatcher = dispatcherProvider.compute()
        return withContext(dispatcher) {
            runCatching {
                if (pagination == null || refreshPagination) {
                    pagination = getFollowings.execute(memberId)
                }
                // A failed next() throws through getOrThrow and runCatching turns it into a failed
                // Result; a null page becomes empty.
                val result = pagination?.next()?.getOrThrow() ?: listOf()

                Response(
                    users = result.map { user -> user.toDomain() },
                    hasMore = result.isNotEmpty()
                )
            }
        }
    }

    data class Response(
        val users: List<FollowingListUser>,
        val hasMore: Boolean
    )
}
