/*
 * Changes only the description by calling the shared repository update with null for name, review
 * flag and icon.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository

class UpdateGroupDescription(private val groupRepo: GroupRepository) {
	suspend fun execute(groupId: Long, description: String?): Result<Unit> {
		return groupRepo.update(
			groupId,
			null,
			description,
			null,
			null
		)
	}
}
