package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.dto.Backend2JoinRequestDTO
import com.privovio.forum.core.repositories.spaces.dto.JoinRequestDTO

/**
 * 成員審核
 */
internal class JoinRequestsPagination(
    private val forumOcean: ForumOceanWeb,
    private val spaceId: Long
) : Pagination<JoinRequestDTO> {

    /**
     * Starts at 0. Afterwards it holds the previous response's lastTimestamp, which is sent with
     * the next request.
     */
    private var timestamp = 0L

    /**
     * Set once a page arrives without lastTimestamp. After that, next() returns an empty list
     * without calling the backend.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<JoinRequestDTO>> {
        if (reachEnd) return Result.success(emptyList())

        // A failure keeps timestamp. A null lastTimestamp marks the end of the list.
        return forumOcean.getGroupPendingRequests(
            groupId = spaceId,
            timestamp = timestamp
        ).mapCatching {
            //最後一筆資料
            reachEnd = it.lastTimestamp == null
            timestamp = it.lastTimestamp ?: 0
            //轉換成dto
            it.pendingList.orEmpty().map(::Backend2JoinRequestDTO)
        }
    }
}
