/*
 * Forwards groupId and memberId to the repository's transfer call and returns its Result directly.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository

/**
 * 轉移社團
 */
class TransferGroup(private val repo: GroupRepository) {
	suspend fun execute(
		groupId: Long,
		memberId: Long,
	): Result<Unit> {
		return repo.transfer(groupId, memberId)
	}
}
