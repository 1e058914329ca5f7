/*
 * Fetches all official users from the repository and wraps each in DTOOfficialUser, keeping the
 * Result.
 */
package com.privovio.forum.core.officials

import com.privovio.forum.core.officials.entities.DTOOfficialUser
import com.privovio.forum.core.officials.entities.OfficialUser
import com.privovio.forum.core.repositories.officials.OfficialUserRepository

class GetOfficialUsers(
    private val officialUserRepo: OfficialUserRepository
) {

    suspend fun execute(): Result<List<OfficialUser>> {
        return officialUserRepo.getOfficials()
            .mapCatching {
                // An empty list stays empty, and any exception thrown here becomes a failed
                // Result.
                it.map {DTOOfficialUser(it) }
            }
    }
}
