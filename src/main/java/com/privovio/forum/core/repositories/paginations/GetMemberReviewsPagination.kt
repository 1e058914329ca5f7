/*
 * Pages through reviews of a member, newest first, converting each one to
 * ForumOceanMemberReviewDTO; once an empty page arrives it stops calling the backend.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.ocean.service.api.getevaluationlist.SortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.ratings.dto.ForumOceanMemberReviewDTO
import com.privovio.forum.core.repositories.ratings.dto.MemberReviewDTO

internal class GetMemberReviewsPagination(
    private val web: ForumOceanWeb,
    private val memberId: Long,
    private val pageSize: Int = 20,
) : Pagination<MemberReviewDTO> {

    private var fetched = 0
    /**
     * Latched by the first empty page and never reset, so this instance cannot resume.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<MemberReviewDTO>> {
        if (reachEnd) return Result.success(emptyList())

        return web.getMemberRatingComments(
            userId = memberId,
            fetched = fetched,
            pageSize = pageSize,
            sortType = SortType.LatestToOldest
        ).map {
            // An empty page leaves fetched unchanged; after pages of 20 and 7, the next request
            // starts at 27.
            if (it.isEmpty()) {
                reachEnd = true
                emptyList()
            } else {
                fetched += it.size
                it.map { dto -> ForumOceanMemberReviewDTO(dto) }
            }
        }
    }
}
