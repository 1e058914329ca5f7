/*
 * Pages through a space's pending join requests that match a keyword, using each response's last
 * timestamp as the cursor for the next request. It exposes that cursor as a string so paging can
 * be saved and later resumed.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.dto.Backend2JoinRequestDTO
import com.privovio.forum.core.repositories.spaces.dto.JoinRequestDTO

class SearchPRPagination(
    private val forumOcean: ForumOceanWeb,
    private val spaceId: Long,
    private val keyword: String,
    private val pageSize: Int = 20
) : Pagination<JoinRequestDTO>, Pagination.Smart<JoinRequestDTO> {

    /**
     * Null before the first page, and sent as 0 in that case.
     */
    private var timestamp: Long? = null

    /**
     * Set once a page arrives without lastTimestamp. After that, next() returns an empty list
     * without calling the backend.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<JoinRequestDTO>> {
        if (reachEnd) return Result.success(emptyList())

        return forumOcean.searchGroupPendingRequests(
            spaceId = spaceId,
            keyword = keyword,
            lastTimestamp = timestamp ?: 0L,
            pageSize = pageSize
        ).fold(
            onSuccess = {
                runCatching {
                    // A response without lastTimestamp marks the end of the list.
                    reachEnd = it.lastTimestamp == null
                    // After the final page the cursor becomes 0, so state then reads "0".
                    timestamp = it.lastTimestamp ?: 0L
                    it.pendingList?.map { Backend2JoinRequestDTO(it) } ?: listOf()
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    override val state: String get() {
        return timestamp?.toString().orEmpty()
    }

    override fun restoreState(string: String) {
        // Text that is not a number clears the cursor, so the next request starts from 0. reachEnd
        // is not reset here.
        timestamp = string.toLongOrNull()
    }
}
