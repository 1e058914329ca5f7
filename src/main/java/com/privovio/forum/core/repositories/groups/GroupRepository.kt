/*
 * Creates, edits, lists, searches, fetches, deletes and transfers groups. create returns the new
 * group's id through Result. iconFile is nullable in both create and update.
 */
package com.privovio.forum.core.repositories.groups

import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import java.io.File

interface GroupRepository {
    suspend fun create(
        name: String,
        description: String,
        reviewRequired: Boolean,
        iconFile: File?
    ) : Result<Long>

    /**
     * Every field except groupId is nullable; what null means is left to the implementation.
     */
    suspend fun update(
        groupId: Long,
        name: String?,
        description: String?,
        reviewRequired: Boolean?,
        iconFile: File?
    ) : Result<Unit>

    suspend fun getMyGroups() : Pagination<GroupDTO>

    /**
     * Takes a member id together with a list of GroupPosition values.
     */
    suspend fun getGroups(
        memberId: Long,
        positions: List<GroupPosition>
    ) : Pagination<GroupDTO>

    suspend fun search(keyword: String) : Pagination<GroupDTO>

    suspend fun get(groupId: Long) : Result<GroupDTO>

    suspend fun delete(groupId: Long) : Result<Unit>

    suspend fun transfer(groupId: Long, memberId: Long) : Result<Unit>

    suspend fun getColumnistVipGroup(columnistMemberId: Long) : Result<GroupDTO>
}
