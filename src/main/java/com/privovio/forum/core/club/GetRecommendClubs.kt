/*
 * Loads recommended clubs from the club repository and turns each returned item into a
 * RecommendClub, field for field.
 */
package com.privovio.forum.core.club

import com.privovio.forum.core.repositories.club.ClubRepository

class GetRecommendClubs(
    private val clubRepository: ClubRepository
) {
    suspend fun execute(): Result<List<RecommendClub>> {
        val result = clubRepository.getRecommendedClubs()
        // mapCatching passes a repository failure through and turns an exception thrown while
        // mapping into a failed Result; an empty list stays empty.
        return result
            .mapCatching { list ->
                list.map { dto ->
                    RecommendClub(
                        id = dto.id,
                        name = dto.name,
                        needReview = dto.needReview,
                        description = dto.description,
                        underReview = dto.underReview,
                        imgURL = dto.imgURL,
                        memberCount = dto.memberCount
                    )
                }
            }
    }
}
