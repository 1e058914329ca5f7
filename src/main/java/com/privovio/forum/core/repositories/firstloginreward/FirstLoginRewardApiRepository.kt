/*
 * Fetches first-login reward status from ForumOceanWeb and wraps a successful response body in
 * BackendFirstLoginRewardDTO, so callers only see the FirstLoginRewardDTO interface.
 */
package com.privovio.forum.core.repositories.firstloginreward

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.firstloginreward.dto.BackendFirstLoginRewardDTO
import com.privovio.forum.core.repositories.firstloginreward.dto.FirstLoginRewardDTO

class FirstLoginRewardApiRepository(private val service: ForumOceanWeb): FirstLoginRewardRepository {

    override suspend fun getFirstLoginReward(): Result<FirstLoginRewardDTO> {
        // A failed service result skips the mapping, and a throw during wrapping becomes a
        // failure; either way the Result then passes through backend2ExceptionParsed.
        return service.getFirstLoginReward().mapCatching {
            BackendFirstLoginRewardDTO(it)
        }.backend2ExceptionParsed()
    }
}
