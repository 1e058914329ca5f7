/*
 * Takes no member id: wraps the repository's blocking-id pagination, together with the repository,
 * in an IdUserPagination of users.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.IdUserPagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

class GetMyBlocking(
  private val repo: UserRepository
) {

  suspend fun execute(): Pagination<User> = IdUserPagination(repo.getBlockingIdPagination(), repo)
}
