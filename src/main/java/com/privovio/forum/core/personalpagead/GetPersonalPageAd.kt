/*
 * Loads a member's personal page ad from the repository and turns its response into a domain
 * result. A repository failure stays inside the returned Result.
 */
package com.privovio.forum.core.personalpagead

import com.privovio.forum.core.personalpagead.entities.DTOPersonalPageAd
import com.privovio.forum.core.personalpagead.entities.PersonalPageAdResult
import com.privovio.forum.core.repositories.personalpagead.PersonalPageAdRepository
import com.privovio.forum.core.repositories.personalpagead.dto.PersonalPageAdDTOResponse

class GetPersonalPageAd(
    private val personalPageAdRepository: PersonalPageAdRepository
) {

    suspend fun execute(memberId: Long): Result<PersonalPageAdResult> {
        return personalPageAdRepository.getPersonalPageAd(memberId)
            .map {
                when (it) {
                    is PersonalPageAdDTOResponse.Valid -> {
                        // The repository ad is wrapped, not copied, so its fields are read through
                        // DTOPersonalPageAd on each call.
                        PersonalPageAdResult.Valid(DTOPersonalPageAd(it.ad))
                    }
                    PersonalPageAdDTOResponse.Empty -> {
                        PersonalPageAdResult.Empty
                    }
                }
            }
    }
}
