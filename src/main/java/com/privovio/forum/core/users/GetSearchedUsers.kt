/*
 * Runs a keyword user search and wraps the repository result in a pagination that also receives
 * GetUsers.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.users.SearchedUserPagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.SearchedUser

class GetSearchedUsers(private val userRepo: UserRepository, private val getUsers: GetUsers) {
    /**
     * The repository search runs once here, and its result goes unchanged into
     * SearchedUserPagination.
     */
    suspend fun value(keyword: String): Pagination<SearchedUser> =
        userRepo.searchUsers(keyword).let {
            SearchedUserPagination(it, getUsers)
        }
}
