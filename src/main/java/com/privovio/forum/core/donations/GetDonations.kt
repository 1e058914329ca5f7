/*
 * Fetches the repository's donation pagination for an article and wraps it in
 * DTODonationPagination together with the user repository, so callers receive a Pagination of
 * Donation.
 */
package com.privovio.forum.core.donations

import com.privovio.forum.core.donations.entities.Donation
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.donations.DTODonationPagination
import com.privovio.forum.core.repositories.donations.DonationRepository
import com.privovio.forum.core.repositories.users.UserRepository

class GetDonations constructor(
    private val userRepo: UserRepository,
    private val donationRepo: DonationRepository
) {

    suspend fun execute(
        articleId: Long
    ) : Pagination<Donation> {
        val pagination = donationRepo.getDonations(articleId)
        // A new wrapper is built on each call, so every execute returns its own pagination object.
        return DTODonationPagination(
            userRepo, pagination
        )
    }
}
