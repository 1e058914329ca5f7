/*
 * Forwards all of a group's editable fields to the repository's update in one call; name,
 * description and iconFile may be null, while reviewRequired must be given.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository
import java.io.File

/**
 * 更新團體資料
 */
class UpdateGroup(private val groupRepo: GroupRepository) {
	suspend fun execute(
		groupId: Long,
		name: String?,
		description: String?,
		reviewRequired: Boolean,
		iconFile: File?,
	): Result<Unit> {
		return groupRepo.update(
			groupId,
			name,
			description,
			reviewRequired,
			iconFile
		)
	}
}
