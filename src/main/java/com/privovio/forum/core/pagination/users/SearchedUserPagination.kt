/*
 * Enriches each page of search hits with their user accounts. It fetches all users for the page in
 * one batch call and wraps each with that hit's fans value.
 */
package com.privovio.forum.core.pagination.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.dto.SearchedUserDTO
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DTOSearchedUser
import com.privovio.forum.core.users.entities.SearchedUser

class SearchedUserPagination(
    private val original: Pagination<SearchedUserDTO>,
    private val getUsers: GetUsers
) : Pagination<SearchedUser> {
    override suspend fun next(): Result<List<SearchedUser>> {
        return original.next()
            .mapCatching { searchedUserDTOS ->
                val userIds = searchedUserDTOS.map { dto -> dto.memberId() }

                // A failed user lookup fails the whole page rather than returning it empty.
                val users = getUsers.execute(userIds)
                    .getOrThrow()
                    .associateBy({ user -> user.id() }, { user -> user })

                // Hits whose member id has no returned user are dropped, so the page may shrink;
                // the remaining hits keep the wrapped page's order.
                searchedUserDTOS.mapNotNull { searchedUserDTO ->
                    val userId = searchedUserDTO.memberId()
                    users[userId]?.run { DTOSearchedUser(this, searchedUserDTO.fans()) }
                }
            }
    }
}
