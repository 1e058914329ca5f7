/*
 * Wraps the repository's following-id pagination for a member in an IdUserPagination, which also
 * receives the repository, yielding a pagination of users.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.IdUserPagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

class GetFollowings(
  private val repo: UserRepository
) {

  suspend fun execute(memberId: Long): Pagination<User> = IdUserPagination(repo.getFollowingIdPagination(memberId), repo)
}
