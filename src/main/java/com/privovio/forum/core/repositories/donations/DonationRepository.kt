/*
 * Donates a value to an article and pages through that article's donations. Donating returns only
 * success or failure, so updated donations must be fetched again through getDonations.
 */
package com.privovio.forum.core.repositories.donations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.donations.dto.DonationDTO

interface DonationRepository {
    suspend fun donateArticle(articleId: Long, value: Int) : Result<Unit>

    suspend fun getDonations(articleId: Long) : Pagination<DonationDTO>
}
