/*
 * Turns each page of donation DTOs into Donation objects, loading the donating members in one
 * batch per page and keeping only the member and value of each DTO.
 */
package com.privovio.forum.core.pagination.donations

import com.privovio.forum.core.donations.entities.ConstDonation
import com.privovio.forum.core.donations.entities.Donation
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.donations.dto.DonationDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

/**
 * Transform from [DonationDTO] to [Donation]
 * @param userRepo Fetch user to [Donation]
 * @param original Native donation
 */
internal class DTODonationPagination(
    private val userRepo: UserRepository,
    private val original: Pagination<DonationDTO>
    ) : Pagination<Donation> {
    override suspend fun next(): Result<List<Donation>> {
        return original.next().mapCatching { entity ->
            val userId = entity.map { it.memberId() }

            // If the lookup fails, it yields an empty list, and each donation on the page gets a
            // DummyUser instead of the page failing.
            val users = GetUsers(userRepo).execute(userId).getOrNull().orEmpty()
            // Keyed by id, so if two users share an id, the later one wins.
            val userMap = users.associateBy {
                it.id()
            }

            entity.map { dto ->
                val user = userMap[dto.memberId()] ?: DummyUser()
                ConstDonation(user, dto.value())
            }
        }
    }
}
