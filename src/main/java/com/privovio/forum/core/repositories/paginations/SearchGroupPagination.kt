/*
 * Fetches keyword group search results page by page, using an offset that grows by the number of
 * groups each page returned.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.groups.GroupDTO
import com.privovio.forum.core.repositories.groups.dto.Backend2GroupDTO

internal class SearchGroupPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val keyword: String,
    private val pageSize: Int = 20
) : Pagination<GroupDTO> {

    private var fetched = 0

    override suspend fun next(): Result<List<GroupDTO>> {
        return forumOceanWeb.getGroupsByKeyword(
            keyword = keyword,
            start = fetched,
            size = pageSize
        ).fold(
            onSuccess = { result ->
                runCatching {
                    // No end flag is kept. An empty page leaves the offset unchanged, so the next
                    // call asks for the same offset again.
                    fetched += result.size
                    result.map { Backend2GroupDTO(it) }
                }
            },
            onFailure = { Result.failure(it) }
        )
    }
}
