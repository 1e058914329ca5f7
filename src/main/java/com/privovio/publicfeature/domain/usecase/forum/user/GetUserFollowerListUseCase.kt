package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.GetFollowers
import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import kotlinx.coroutines.withContext

/**
 * Use case for fetching a user's followers in a paginated manner. This class encapsulates the logic for
 * retrieving follower data from the [GetFollowers] use case and maps core entities to domain objects.
 *
 * @param getFollowers The core use case responsible for fetching the raw list of followers from a data source.
 * @param dispatcherProvider Provides coroutine dispatchers for performing operations on background threads.
 */
class GetUserFollowerListUseCase(
    private val getFollowers: GetFollowers,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * A container for the response of the paginated follower list.
     *
     * @property users The list of users for the current page, mapped to domain objects.
     * @property hasMore A boolean indicating whether the fetched page contained any followers.
     */
    data class Response(
        val users: List<FollowingListUser>,
        val hasMore: Boolean
    )

    /**
     * Holds the state of the underlying pagination for fetching follower data.
     */
    private var pagination: Pagination<User>? = null

    /**
     * Executes the use case to fetch the next page of followers for a given user.
     *
     * This function manages the pagination lifecycle. On the first call or when `refreshPagination` is true,
     * it initializes a new pagination request. It then fetches the next available page of users,
     * maps them to the domain model, and provides a flag indicating whether the page had any data.
     *
     * @param memberId The ID of the user whose followers are to be fetched.
     * @param refreshPagination If `true`, the current pagination state is discarded, and a new
     * request is made for the first page. Defaults to `false`.
     * @return A [Result] containing a [Response] object with the list of followers or an exception.
     */
    suspend operator fun invoke(memberId: Long, refreshPagination: Boolean = false) = withContext(dispatcherProvider.compute()) {
        // Any failure, including one from the page fetch, comes back as a failed Result instead of
        // being thrown.
        runCatching {
            // The pagination is kept between calls so each call continues from the last page; a
            // refresh replaces it and restarts at the first page.
            if (pagination == null || refreshPagination) {
                pagination = getFollowers.execute(memberId)
            }
            // getOrThrow rethrows a failed page so runCatching reports it, and a null page becomes
            // an empty list.
            val result = pagination?.next()?.getOrThrow().orEmpty()
            val users = result.map { user ->
                user.toDomain()
            }
            // A page with items always reports true, so the end is only seen when a later call
            // returns nothing: 20 users gives true, then 0 gives false.
            val hasMore = result.isNotEmpty()
            Response(users, hasMore)
        }
    }
}

/**
 * Arguments are positional, so their order must match the FollowingListUser constructor.
 */
internal fun User.toDomain(): FollowingListUser {
    return FollowingListUser(
        this.id(),
        this.nickName(),
        this.headImageUrl(),
        this.isKol(),
        this.relation().isFollowing,
    )
}
