/*
 * Suspending operations on group membership: approving or declining join requests, listing
 * members, requests and reviews, kicking, leaving, joining and setting roles. Single actions
 * return a Result, and lists come as a Pagination. isJoinedGroup, leave and both requestJoin
 * overloads take only a group id and no member id.
 */
package com.privovio.forum.core.repositories.groupmembers

import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.entities.User

interface GroupMemberRepository {
    suspend fun approveRequest(groupId: Long, memberId: Long) : Result<Unit>

    suspend fun declineRequest(groupId: Long, memberId: Long) : Result<Unit>

    suspend fun hasJoinGroups(memberId: Long) : Result<Boolean>

    /**
     * Each entry pairs a member id with that member's GroupPosition.
     */
    suspend fun getMembers(groupId: Long) : Pagination<Pair<Long, GroupPosition>>

    suspend fun kick(groupId: Long, memberId: Long) : Result<Unit>

    suspend fun getJoinRequests(groupId: Long) : Pagination<User>

    suspend fun getReviewing(groupId: Long) : Pagination<Pair<Long, String>>

    suspend fun isJoinedGroup(groupId: Long) : Result<Boolean>

    suspend fun leave(groupId: Long) : Result<Unit>

    /**
     * The reason is nullable here, and a second overload takes no reason at all. The interface
     * leaves how the two relate to implementations.
     */
    suspend fun requestJoin(groupId: Long, reason: String?) : Result<Unit>

    suspend fun requestJoin(groupId: Long) : Result<Unit>

    suspend fun setRole(groupId: Long, memberId: Long, position: GroupPosition) : Result<Unit>
}
