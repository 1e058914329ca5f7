/*
 * Declares a suspending lookup of a member's user property list, with an option to bypass cached
 * results.
 */
package com.privovio.publicfeature.datacenter.repository.userproperty

import com.privovio.publicfeature.datacenter.repository.userproperty.data.RepoUserPropertyRes

interface UserPropertyRepository {

    suspend fun getUserPropertyList(
        memberId: String,
        isSkipCache: Boolean = false
    ): Result<RepoUserPropertyRes>
}
