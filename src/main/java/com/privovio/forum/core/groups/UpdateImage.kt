/*
 * Updates the group icon through the shared repository update, passing null for name, description
 * and review flag.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository
import java.io.File

/**
 * 更新社團頭像圖片
 */
class UpdateImage(private val repo: GroupRepository) {
	suspend fun execute(groupId: Long, file: File?): Result<Unit> {
		return repo.update(groupId, null, null, null, file)
	}
}
