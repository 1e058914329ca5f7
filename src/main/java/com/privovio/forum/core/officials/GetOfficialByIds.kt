/*
 * Fetches official users for the given ids from the repository and wraps each record in
 * DTOOfficialUser.
 */
package com.privovio.forum.core.officials

import com.privovio.forum.core.officials.entities.DTOOfficialUser
import com.privovio.forum.core.officials.entities.OfficialUser
import com.privovio.forum.core.repositories.officials.OfficialUserRepository

class GetOfficialByIds(
    private val officialUserRepo: OfficialUserRepository
) {
    suspend fun execute(ids: List<Long>): Result<List<OfficialUser>> {
        return officialUserRepo
            .getOfficials(ids)
            .mapCatching {
                // mapCatching turns an exception thrown while wrapping into a failure, and
                // repository failures pass through unchanged.
                it.map { DTOOfficialUser(it) }
            }
    }
}
