/*
 * Loads official user accounts from the ForumOcean web service and wraps each record in
 * BackendOfficialUserDTO. Both lookups follow the same path: call the service, convert the records
 * on success or pass the failure on, then run the resulting Result through
 * backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.officialusers

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.officials.OfficialUserDTO
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.officialusers.dto.BackendOfficialUserDTO

class ForumOceanOfficialUserRepository(
    private val forumOcean: ForumOceanWeb
) : OfficialUserRepository {
    override suspend fun getOfficials(): Result<List<OfficialUserDTO>> {
        // Fetches everything as one page, from offset 0 with the largest Int as the limit, so no
        // paging loop is needed.
        val result = forumOcean.getOfficials(
            offset = 0,
            limit = Int.MAX_VALUE
        )
        return if (result.isSuccess) {
            // runCatching turns an exception thrown while wrapping records into a failed Result
            // instead of letting it leave the suspend function.
            runCatching {
                result.getOrThrow().map {
                    BackendOfficialUserDTO(it)
                }
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }.backend2ExceptionParsed()
    }

    override suspend fun getOfficials(ids: List<Long>): Result<List<OfficialUserDTO>> {
        // An empty id list returns an empty success without calling the service.
        if (ids.isEmpty()) {
            return Result.success(listOf())
        }
        val result = forumOcean.getOfficialsByIds(
            ids = ids
        )
        return if (result.isSuccess) {
            runCatching {
                result.getOrThrow().map {
                    BackendOfficialUserDTO(it)
                }
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }.backend2ExceptionParsed()
    }
}
