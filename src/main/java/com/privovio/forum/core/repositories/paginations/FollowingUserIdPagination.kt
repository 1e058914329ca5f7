/*
 * Fetches the user IDs a member follows, one page per next call, offsetting each request by how
 * many IDs were already returned.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination

internal class FollowingUserIdPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val memberId: Long,
    private val pageSize: Int = 20,
) : Pagination<Long> {

    /**
     * Example: two full pages of 20 make the third request ask from offset 40.
     */
    private var fetched: Int = 0

    override suspend fun next(): Result<List<Long>> {
        return forumOceanWeb.getFollowingList(
            userId = memberId,
            fetched = fetched,
            pageSize = pageSize
        ).map { followingList ->
            fetched += followingList.size
            followingList
        }
    }
}
