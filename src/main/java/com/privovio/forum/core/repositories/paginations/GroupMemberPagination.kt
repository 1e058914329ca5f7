/*
 * Pages through the members of one group by offset. It asks the service for every position except
 * not-joined and returns each member id with its module position. Each call sends the running
 * offset, then adds the raw count of returned records. That count includes records dropped later,
 * so skipped records don't shift the next page. A failed call leaves the offset unchanged, so the
 * next call asks for the same page again.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.response.GroupPositionInfo
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.backend2.forumocean.service.api.variable.request.GroupPosition as ApiGroupPosition

class GroupMemberPagination(
    private val forumOcean: ForumOceanWeb,
    private val groupId: Long,
    private val pageSize: Int = 20
) : Pagination<Pair<Long, GroupPosition>> {
    private var fetched = 0

    override suspend fun next(): Result<List<Pair<Long, GroupPosition>>> {
        // The list is rebuilt on every call. Because this `when` must be exhaustive, a new module
        // position has to be mapped here before this compiles.
        val positions = GroupPosition
            .values()
            .mapNotNull {
                when (it) {
                    GroupPosition.NOT_JOINED -> {
                        // 這個 value 需要被過濾掉
                        null
                    }
                    GroupPosition.PRESIDENT -> ApiGroupPosition.PRESIDENT
                    GroupPosition.MANAGEMENT -> ApiGroupPosition.MANAGEMENT
                    GroupPosition.NORMAL -> ApiGroupPosition.NORMAL
                }
            }
        return forumOcean.getMembers(
            groupId = groupId,
            offset = fetched,
            length = pageSize,
            positions = positions
        ).mapCatching { groups ->
            fetched += groups.size

            groups
                .mapNotNull {
                    val groupId = it.memberId ?: return@mapNotNull null
                    val position = it.position ?: return@mapNotNull null

                    groupId to (position.toModuleType() ?: return@mapNotNull null)
                }
        }
    }

    private fun GroupPositionInfo.toModuleType(): GroupPosition? {
        return when (this) {
            // Visitors and non-members both map to NOT_JOINED, even though that position is not
            // among those requested above.
            GroupPositionInfo.VISITOR,
            GroupPositionInfo.NON_MEMBER -> GroupPosition.NOT_JOINED
            GroupPositionInfo.NORMAL -> GroupPosition.NORMAL
            GroupPositionInfo.MANAGEMENT -> GroupPosition.MANAGEMENT
            GroupPositionInfo.PRESIDENT -> GroupPosition.PRESIDENT
        }
    }
}
