/*
 * Looks up a member's groups, filtered by position, from the repository and returns the page
 * wrapped in DTOGroupPagination.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.groups.DTOGroupPagination
import com.privovio.forum.core.repositories.groups.GroupRepository

/**
 * 取得使用者的社團
 */
class GetUserGroups(private val groupRepository: GroupRepository) {

	suspend fun execute(
		memberId: Long,
		positions: List<GroupPosition> = listOf(
			GroupPosition.NORMAL,
			GroupPosition.MANAGEMENT,
			GroupPosition.PRESIDENT,
		)
	): Pagination<Group> {
		val pagination = groupRepository.getGroups(memberId, positions)
		return DTOGroupPagination(pagination)
	}
}
