/*
 * Pages through the donations of one article, asking for pageSize records starting at the number
 * already received and wrapping each one in a Backend2DonationDto.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.donations.dto.Backend2DonationDto
import com.privovio.forum.core.repositories.donations.dto.DonationDTO

class DonationPagination(
    private val service: ForumOceanWeb,
    private val articleId: Long,
    private val pageSize: Int = 20,
) : Pagination<DonationDTO> {
    /**
     * Number of donations received so far, used as the start position of the next request; it only
     * grows when the request succeeds, so a failed call retries the same position.
     */
    private var fetched = 0

    override suspend fun next(): Result<List<DonationDTO>> {
        return service.getArticleDonate(articleId, fetched, pageSize).mapCatching { list ->
            fetched += list.size
            list.map { Backend2DonationDto(it) }
        }
    }
}
