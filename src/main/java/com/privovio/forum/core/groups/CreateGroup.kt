/*
 * Creates a group by passing the name, description, review-required flag and optional icon file to
 * the group repository, returning its Result unchanged.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository
import java.io.File

class CreateGroup(
    private val repo: GroupRepository
) {
    suspend fun execute(
        name: String,
        description: String,
        reviewRequired: Boolean,
        iconFile: File? = null
    ): Result<Long> =
        repo.create(name, description, reviewRequired, iconFile)
}
