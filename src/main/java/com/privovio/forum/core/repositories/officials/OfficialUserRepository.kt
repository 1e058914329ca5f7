/*
 * Gets official users, either all of them or those with the given ids. Both overloads return one
 * list through Result.
 */
package com.privovio.forum.core.repositories.officials

import com.privovio.forum.core.repositories.officials.OfficialUserDTO

interface OfficialUserRepository {
    suspend fun getOfficials() : Result<List<OfficialUserDTO>>

    suspend fun getOfficials(ids: List<Long>) : Result<List<OfficialUserDTO>>
}
