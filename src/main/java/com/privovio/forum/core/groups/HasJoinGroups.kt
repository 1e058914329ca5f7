/*
 * Asks the group-member repository whether a member has joined any group and returns its Result as
 * is.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

/**
 * 透過[memberId]查詢是否加入過社團
 */
class HasJoinGroups(private val groupMemberRepo: GroupMemberRepository) {
	suspend fun execute(memberId: Long): Result<Boolean> {
		return groupMemberRepo.hasJoinGroups(memberId)
	}
}
