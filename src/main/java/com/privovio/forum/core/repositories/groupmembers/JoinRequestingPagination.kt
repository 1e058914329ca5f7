/*
 * Pages through the pending join approvals of one group and turns each into a User. next fetches
 * approvals at the current offset, loads the users for their member ids in one batch, advances the
 * offset, and puts a DummyUser wherever no user is found. state and restoreState save and restore
 * that offset so paging can resume.
 */
package com.privovio.forum.core.repositories.groupmembers

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

/**
 * 讀取想加入看板的人的 pagination
 *
 * @param userRepo user repository
 */
class JoinRequestingPagination(
    private val userRepo: UserRepository,
    private val forumOcean: ForumOceanWeb,
    private val groupId: Long,
    private val pageSize: Int = 20
): Pagination<User>, Pagination.Smart<User> {
    /**
     * Offset into the approval list, counted in approvals returned rather than users found.
     */
    private var fetched = 0

    override suspend fun next(): Result<List<User>> {
        // A failed approvals fetch ends in a failed Result before fetched is advanced, so retrying
        // reloads the same page.
        return runCatching {
            // 先獲得待審核名單
            val approvals = forumOcean.getApprovals(
                groupId = groupId,
                offset = fetched,
                limit = pageSize
            ).getOrThrow()

            // 獲得 user 資料
            val userIds = approvals.mapNotNull { approval ->
                approval.memberId
            }
            // A failed user lookup becomes an empty map, so every entry turns into a DummyUser
            // instead of failing the page.
            val users = GetUsers(userRepo).execute(userIds).let {
                if (it.isFailure) {
                    null
                } else {
                    it.getOrNull()
                }
            }?.associateBy { it.id() } ?: emptyMap()

            // 更新已拉取的長度
            fetched += approvals.size

            // 資料轉換成 User
            approvals.map { approval ->
                approval.memberId?.let { id ->
                    users[id]
                } ?: DummyUser()
            }
        }
    }

    override val state: String get() {
        return fetched.toString()
    }

    override fun restoreState(string: String) {
        // An unparsable state resets the offset to 0, restarting from the first page.
        fetched = string.toIntOrNull() ?: 0
    }
}
