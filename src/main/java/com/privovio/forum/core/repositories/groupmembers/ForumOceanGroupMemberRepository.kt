/*
 * Carries out group membership actions by passing each call to the ForumOceanWeb client and
 * running its Result through backend2ExceptionParsed, so failures reach callers in one parsed
 * form. Single actions (approve, decline, kick, leave, join, role change) return a Result straight
 * away. Member, join-request and reviewing lists instead return a pagination object wrapped in
 * ForumOceanFailurePagination. The class holds no state beyond its two injected collaborators, so
 * calls need no set order.
 */
package com.privovio.forum.core.repositories.groupmembers

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.request.GroupPosition as RemoteGroupPosition
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.GetReviewingPagination
import com.privovio.forum.core.repositories.paginations.GroupMemberPagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

class ForumOceanGroupMemberRepository(
    private val userRepo: UserRepository,
    private val forumOcean: ForumOceanWeb,
) : GroupMemberRepository {
    /**
     * Approve and decline share one remote call and differ only in the apply flag; memberId is
     * sent as the applicationId.
     */
    override suspend fun approveRequest(groupId: Long, memberId: Long): Result<Unit> {
        return forumOcean.approval(
            apply = true,
            groupId = groupId,
            applicationId = memberId,
        ).backend2ExceptionParsed()
    }

    override suspend fun declineRequest(groupId: Long, memberId: Long): Result<Unit> {
        return forumOcean.approval(
            apply = false,
            groupId = groupId,
            applicationId = memberId
        ).backend2ExceptionParsed()
    }

    override suspend fun hasJoinGroups(memberId: Long): Result<Boolean> {
        return forumOcean.getMemberJoinAnyGroups(memberId)
            .mapCatching {
                // A missing isJoin flag counts as not joined, so a null reply gives false rather
                // than a failure.
                it.isJoin ?: false
            }
            .backend2ExceptionParsed()
    }

    override suspend fun getMembers(groupId: Long): Pagination<Pair<Long, GroupPosition>> {
        return ForumOceanFailurePagination(GroupMemberPagination(forumOcean, groupId))
    }

    override suspend fun kick(groupId: Long, memberId: Long): Result<Unit> {
        return forumOcean.kick(groupId, memberId)
            .backend2ExceptionParsed()
    }

    override suspend fun getJoinRequests(groupId: Long): Pagination<User> {
        // Join requests are the only listing built with userRepo, because this pagination yields
        // User values rather than ids.
        return ForumOceanFailurePagination(JoinRequestingPagination(userRepo, forumOcean, groupId))
    }

    override suspend fun getReviewing(groupId: Long): Pagination<Pair<Long, String>> {
        return ForumOceanFailurePagination(GetReviewingPagination(forumOcean, groupId))
    }

    /**
     * Fetches one page spanning offset 0 to Int.MAX_VALUE with every remote position, then checks
     * whether any returned id equals groupId.
     */
    override suspend fun isJoinedGroup(groupId: Long): Result<Boolean> {
        return forumOcean.getGroupsByPosition(
            groupId,
            0,
            Int.MAX_VALUE,
            RemoteGroupPosition.values().toList()
        ).mapCatching { list ->
            list.map {
                // A null id becomes -1, so it can only match when groupId is itself -1.
                it.id ?: -1
            }.contains(groupId)
        }.backend2ExceptionParsed()
    }

    override suspend fun leave(groupId: Long): Result<Unit> {
        return forumOcean.leave(groupId = groupId)
            .backend2ExceptionParsed()
    }

    override suspend fun requestJoin(groupId: Long, reason: String?): Result<Unit> {
        return forumOcean.join(
            groupId = groupId,
            reason = reason
        ).backend2ExceptionParsed()
    }

    /**
     * Same join call as the overload above, but no reason argument is passed.
     */
    override suspend fun requestJoin(groupId: Long): Result<Unit> {
        return forumOcean.join(
            groupId = groupId
        ).backend2ExceptionParsed()
    }

    override suspend fun setRole(groupId: Long, memberId: Long, position: GroupPosition): Result<Unit> {
        return forumOcean.changeGroupMemberPosition(
            groupId = groupId,
            userId = memberId,
            position = when (position) {
                // The remote API has no not-joined position, so NOT_JOINED is sent as NORMAL, just
                // like NORMAL itself.
                GroupPosition.NOT_JOINED -> RemoteGroupPosition.NORMAL
                GroupPosition.NORMAL -> RemoteGroupPosition.NORMAL
                GroupPosition.PRESIDENT -> RemoteGroupPosition.PRESIDENT
                GroupPosition.MANAGEMENT -> RemoteGroupPosition.MANAGEMENT
            }
        ).backend2ExceptionParsed()
    }
}
