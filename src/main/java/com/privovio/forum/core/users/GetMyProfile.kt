/*
 * Loads the profile, then combines it with a GetChannelIds member id and columnist and kols flags.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.DTOMyProfile
import com.privovio.forum.core.users.entities.MyProfile

class GetMyProfile(
    private val userRepo: UserRepository,
) {

    suspend fun execute(): Result<MyProfile> {
        val profileResult = userRepo.getMyProfile()

        // A failed profile fetch returns its own exception; nothing else is queried.
        if (profileResult.isFailure) {
            return Result.failure(profileResult.exceptionOrNull()!!)
        }

        val dto = profileResult.getOrThrow()

        return kotlin.runCatching {
            //防呆機制,抓不到member Id

            val getChannelIds = GetChannelIds(userRepo)
            val memberIds = listOf(dto.user().id())
            // Uses -1 when the lookup fails, yields no map, or the map is empty.
            val dtoMemberId = getChannelIds.execute(memberIds)
              .getOrNull()?.values?.firstOrNull() ?: -1L

            // Failed fetches here become empty lists, so the matching flag is false rather than
            // failing.
            val kols = userRepo.getKols().getOrNull() ?: listOf()
            val result: List<Long> = userRepo.getColumnistIds().getOrNull() ?: listOf()


            DTOMyProfile(
              dto,
              dtoMemberId,
              result.contains(dto.user().id()),
              kols.contains(dto.user().id())
            )
        }
    }
}
