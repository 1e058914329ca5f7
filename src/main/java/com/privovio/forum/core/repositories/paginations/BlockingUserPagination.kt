/*
 * Pages through blocked user ids by offset and limit, where the offset is the number of ids
 * received so far.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination

class BlockingUserPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val pageSize: Int = 20
) : Pagination<Long> {

    private var fetched = 0

    override suspend fun next(): Result<List<Long>> {

        return forumOceanWeb.getBlockingList(
            offset = fetched,
            limit = pageSize
        ).mapCatching {
            // A failed request leaves the offset unchanged, so the next call asks for the same
            // page again.
            fetched += it.size
            it
        }

    }

}
