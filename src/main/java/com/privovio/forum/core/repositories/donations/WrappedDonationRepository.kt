/*
 * Forwards both calls unchanged to original, so a subclass overrides only what it adds and calls
 * super for the rest.
 */
package com.privovio.forum.core.repositories.donations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.donations.dto.DonationDTO

open class WrappedDonationRepository(val original: DonationRepository) : DonationRepository {

    override suspend fun donateArticle(articleId: Long, value: Int): Result<Unit> {
        return original.donateArticle(articleId, value)
    }

    override suspend fun getDonations(articleId: Long): Pagination<DonationDTO> {
        return original.getDonations(articleId)
    }
}
