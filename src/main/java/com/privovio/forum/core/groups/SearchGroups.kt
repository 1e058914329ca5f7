/*
 * Searches groups by keyword through the repository and wraps the returned page in
 * DTOGroupPagination, so callers get Pagination<Group> just as GetUserGroups returns.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.groups.DTOGroupPagination
import com.privovio.forum.core.repositories.groups.GroupRepository

class SearchGroups(private val repo: GroupRepository) {
	suspend fun execute(keyword: String): Pagination<Group> {
		val pagination = repo.search(keyword)
		return DTOGroupPagination(pagination)
	}
}
