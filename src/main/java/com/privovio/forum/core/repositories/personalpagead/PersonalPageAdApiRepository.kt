/*
 * Fetches a member's personal-page ad from the backend service and converts the backend response
 * into this module's DTO response, so callers see either Valid wrapping the ad or Empty.
 */
package com.privovio.forum.core.repositories.personalpagead

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdResponse
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.personalpagead.dto.BackendPersonalPageAdDTO
import com.privovio.forum.core.repositories.personalpagead.dto.PersonalPageAdDTOResponse

class PersonalPageAdApiRepository(
    private val service: ForumOceanWeb
) : PersonalPageAdRepository {
    override suspend fun getPersonalPageAd(memberId: Long): Result<PersonalPageAdDTOResponse> {
        // mapCatching turns an exception thrown while wrapping the body into a failed Result;
        // backend2ExceptionParsed runs last, so it sees failures from both the service call and
        // the mapping.
        return service.getPersonalPageAd(memberId)
            .mapCatching { response ->
                when (response) {
                    is PersonalPageAdResponse.Valid -> PersonalPageAdDTOResponse.Valid(
                        BackendPersonalPageAdDTO(response.ad)
                    )
                    is PersonalPageAdResponse.Empty -> PersonalPageAdDTOResponse.Empty
                }
            }
            .backend2ExceptionParsed()
    }
}
