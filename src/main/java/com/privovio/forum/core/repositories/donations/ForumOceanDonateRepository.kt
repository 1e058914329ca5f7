/*
 * Performs donations through ForumOceanWeb. A donation is one createArticleDonate call whose
 * result goes through backend2ExceptionParsed. Listing builds a DonationPagination for the
 * article, wrapped in ForumOceanFailurePagination.
 */
package com.privovio.forum.core.repositories.donations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.donations.dto.DonationDTO
import com.privovio.forum.core.repositories.paginations.DonationPagination
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination

class ForumOceanDonateRepository(
    private val forumOcean: ForumOceanWeb,
    private val pageSize: Int = 20
) : DonationRepository {

    override suspend fun donateArticle(articleId: Long, value: Int): Result<Unit> {
        return forumOcean.createArticleDonate(articleId, value).backend2ExceptionParsed()
    }

    /**
     * Each call returns a new pagination object that uses the pageSize given at construction,
     * which defaults to 20.
     */
    override suspend fun getDonations(articleId: Long): Pagination<DonationDTO> {
        return ForumOceanFailurePagination(DonationPagination(forumOcean, articleId, pageSize))
    }
}
