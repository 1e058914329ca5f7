/*
 * Fetches a member's follower user IDs page by page from ForumOceanWeb, offsetting each request by
 * the IDs already received.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination

internal class FollowerUserIdPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val memberId: Long,
    private val pageSize: Int = 20,
) : Pagination<Long> {

    /**
     * Advanced only on success, so after a failure the next call retries the same offset.
     */
    private var fetched: Int = 0

    override suspend fun next(): Result<List<Long>> {
        return forumOceanWeb.getFollowers(
            userId = memberId,
            fetched = fetched,
            pageSize = pageSize
        ).map { followers ->
            fetched += followers.size
            followers
        }
    }
}
