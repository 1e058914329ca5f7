/*
 * Implements the group repository on top of ForumOceanWeb, using CentralizedImageWeb for icon
 * uploads and GlobalBackend2Manager for the signed-in member's id. Creating a group takes two
 * calls: createGroup sends only the name, then update applies the description, join rules and icon
 * to the returned id. Listing and search return a GetGroupsPagination or SearchGroupPagination
 * wrapped in ForumOceanFailurePagination. The single-item calls return Result values passed
 * through backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.groups

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.group.update.UpdateGroupRequestBody
import com.privovio.backend2.forumocean.service.api.variable.request.GroupJoinType
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.groups.dto.Backend2GroupDTO
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.GetGroupsPagination
import com.privovio.forum.core.repositories.paginations.SearchGroupPagination
import java.io.File

internal class ForumOceanGroupRepository(
    private val forumOceanWeb: ForumOceanWeb,
    private val centralizedImageWeb: CentralizedImageWeb,
    private val globalBackend2Manager: GlobalBackend2Manager
) : GroupRepository {
    override suspend fun create(
        name: String,
        description: String,
        reviewRequired: Boolean,
        iconFile: File?
    ): Result<Long> {
        // getOrThrow inside mapCatching turns a failed update into a failed create, even though
        // createGroup itself succeeded.
        return forumOceanWeb.createGroup(name)
            .mapCatching { response ->
                val groupId = response.groupId ?: -1
                // The group is created with only a name; the rest is applied through an update
                update(
                    groupId = groupId,
                    name = name,
                    description = description,
                    reviewRequired = reviewRequired,
                    iconFile = iconFile
                ).getOrThrow()
                groupId
            }.backend2ExceptionParsed()
    }

    override suspend fun update(
        groupId: Long,
        name: String?,
        description: String?,
        reviewRequired: Boolean?,
        iconFile: File?
    ): Result<Unit> {
        // getOrNull drops an upload failure, so iconUrl is null and the update still goes ahead
        // without an icon.
        val imageUrl: String? = iconFile?.let {
            centralizedImageWeb.upload(GenreAndSubGenre.ProfileClub, it)
            .getOrNull()
                ?.url
        }
        // reviewRequired true gives isPublic false and joinType Private, false gives isPublic true
        // and Public, and null leaves both null.
        val isPublic = reviewRequired?.not()
        val groupJoinType: GroupJoinType? = reviewRequired?.let {
            if (it) GroupJoinType.Private else GroupJoinType.Public
        }
        // isJoinRestrict is sent as true on every update, whatever arguments are given.
        val updateRequestBody = UpdateGroupRequestBody(
            name = name,
            description = description,
            iconUrl = imageUrl,
            isPublic = isPublic,
            isJoinRestrict = true,
            joinType = groupJoinType
        )
        return forumOceanWeb.updateGroup(
            groupId = groupId,
            requestBody = updateRequestBody
        ).backend2ExceptionParsed()
    }

    override suspend fun getMyGroups(): Pagination<GroupDTO> {
        // A memberId in the identity token that is not numeric becomes -1, which is then used as
        // the member to list groups for.
        val memberId: Long = globalBackend2Manager.getIdentityToken().memberId.toLongOrNull() ?: -1
        // Listing all three positions returns every group the member belongs to in any role.
        return getGroups(
            memberId = memberId,
            positions = listOf(
                GroupPosition.NORMAL,
                GroupPosition.MANAGEMENT,
                GroupPosition.PRESIDENT
            )
        )
    }

    override suspend fun getGroups(
        memberId: Long,
        positions: List<GroupPosition>
    ): Pagination<GroupDTO> {
        val pagination = ForumOceanFailurePagination(
            GetGroupsPagination(
                forumOcean = forumOceanWeb,
                memberId = memberId,
                positions = positions
            )
        )
        return pagination
    }

    override suspend fun search(keyword: String): Pagination<GroupDTO> {
        val pagination = ForumOceanFailurePagination(
            SearchGroupPagination(
                forumOceanWeb = forumOceanWeb,
                keyword = keyword
            )
        )
        return pagination
    }

    /**
     * mapCatching also turns an exception thrown while building Backend2GroupDTO into a failed
     * Result.
     */
    override suspend fun get(groupId: Long): Result<GroupDTO> {
        return forumOceanWeb.getGroup(groupId)
            .mapCatching { groupInformation ->
                Backend2GroupDTO(groupInformation)
            }
            .backend2ExceptionParsed()
    }

    override suspend fun delete(groupId: Long): Result<Unit> {
        return forumOceanWeb.deleteGroup(groupId).backend2ExceptionParsed()
    }

    override suspend fun transfer(groupId: Long, memberId: Long): Result<Unit> {
        return forumOceanWeb.transferGroup(
            groupId = groupId,
            memberId = memberId
        ).backend2ExceptionParsed()
    }

    /**
     * If the VIP group lookup fails or returns no groupId, the code falls back to get(-1), so the
     * caller gets that call's result instead of the original failure.
     */
    override suspend fun getColumnistVipGroup(columnistMemberId: Long): Result<GroupDTO> {
        return forumOceanWeb.getColumnistVipGroup(columnistMemberId = columnistMemberId)
            .getOrNull()?.groupId?.let {
                get(it)
            } ?: get(-1)
    }
}
