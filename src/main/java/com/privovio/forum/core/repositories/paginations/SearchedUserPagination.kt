/*
 * Pages through member search results for a keyword by offset: each next() requests pageSize
 * entries starting at the count already received. The offset then advances by the raw response
 * size, so dropped entries still move it.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.dto.Backend2SearchedUserDTO
import com.privovio.forum.core.repositories.users.dto.SearchedUserDTO

internal class SearchedUserPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val keyword: String,
    private val pageSize: Int = 20
) : Pagination<SearchedUserDTO> {
    /**
     * Only grows inside mapCatching, so a failed request leaves it unchanged and the same page is
     * asked for again.
     */
    private var fetched: Int = 0

    override suspend fun next(): Result<List<SearchedUserDTO>> {
        return forumOceanWeb.searchMembers(
            keyword = keyword,
            from = fetched,
            size = pageSize
        ).mapCatching { response ->
            fetched += response.size
            response.mapNotNull { dto ->
                dto.memberId?.let {
                    Backend2SearchedUserDTO(
                        id = it,
                        followerCount = dto.fans ?: 0
                    )
                }
            }
        }
    }
}
