/*
 * Pages through one group's pending approvals by offset and turns each approval into a member id
 * and reason pair. The offset grows by the number of approvals the last successful call returned.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination

/**
 * 社團審核分頁
 *
 */
class GetReviewingPagination(
    private val forumOcean: ForumOceanWeb,
    private val groupId: Long,
    private val pageSize: Int = 20
) : Pagination<Pair<Long, String>> {
    private var fetched: Int = 0

    override suspend fun next(): Result<List<Pair<Long, String>>> {
        return forumOcean.getApprovals(groupId = groupId, offset = fetched, limit = pageSize)
            .mapCatching { approvals ->
                fetched += approvals.size

                approvals.map { approval ->
                    val memberId = approval.memberId ?: -1
                    val reason = approval.reason.orEmpty()
                    memberId to reason
                }
            }
    }
}
