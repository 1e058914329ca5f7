/*
 * Fetches recommended clubs from ForumOceanWeb and turns them into RecommendedClubDTO values,
 * filling defaults for missing fields. A service failure becomes a failed Result, runCatching
 * catches mapping errors, and either outcome goes through backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.club

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed

class ClubApiRepository(private val service: ForumOceanWeb) : ClubRepository {
    override suspend fun getRecommendedClubs(): Result<List<RecommendedClubDTO>> {
        val response = service.getRecommendedClubs()

        val result =  if (response.isSuccess) {
            runCatching {
                val response = response.getOrThrow()
                // A null clubs list gives an empty list. For example, a club with a null name and
                // a null memberCount gets name "" and memberCount 0.
                response.clubs?.map {
                    RecommendedClubDTO(
                        // -999 stands in for a missing club id
                        id = it.id ?: -999,
                        name = it.name ?: "",
                        needReview = it.needReview ?: false,
                        description = it.description ?: "",
                        underReview = it.underReview ?: false,
                        imgURL = it.imgUrl ?: "",
                        memberCount = it.memberCount ?: 0
                    )
                } ?: emptyList()
            }
        } else {
            // The !! cannot fail here, because a Result that is not a success always holds an
            // exception.
            Result.failure(response.exceptionOrNull()!!)
        }

        return backend2ExceptionParsed(result)
    }
}
