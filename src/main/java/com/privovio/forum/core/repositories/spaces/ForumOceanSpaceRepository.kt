/*
 * Implements SpaceRepository on top of ForumOceanWeb. Each method turns its arguments into the
 * backend's request types, calls one ForumOceanWeb endpoint, maps any response into the module's
 * DTOs with mapCatching, and passes the Result through backend2ExceptionParsed. getSpace, getBoard
 * and getBoards check for a non-positive id first and then return a fixed local value without
 * calling the backend. Paged listings are not fetched here; the method builds a pagination object
 * and wraps it in ForumOceanFailurePagination. Only getBoardPinArticles uses globalBackend2Manager
 * and commodityRepo.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.group.v2.Approval
import com.privovio.backend2.forumocean.service.api.group.v2.BoardManipulation
import com.privovio.backend2.forumocean.service.api.group.v2.GroupManipulation
import com.privovio.backend2.forumocean.service.api.group.v2.JoinGroupRequest
import com.privovio.backend2.forumocean.service.api.group.v2.RolesAuth
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.JoinRequestsPagination
import com.privovio.forum.core.repositories.paginations.SearchPRPagination
import com.privovio.forum.core.repositories.paginations.SpaceMembersPagination
import com.privovio.forum.core.repositories.spaces.dto.AdminDTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2AdminDTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2SingleBoardDTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceDTO
import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.ConstBoardDTO
import com.privovio.forum.core.repositories.spaces.dto.ConstBoardReadInfoDTO
import com.privovio.forum.core.repositories.spaces.dto.ConstSpaceDTO
import com.privovio.forum.core.repositories.spaces.dto.JoinRequestDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO
import com.privovio.forum.core.repositories.spaces.dto.chat.Backend2ChatRoomDTO
import com.privovio.forum.core.repositories.spaces.dto.chat.ChatRoomDTO
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.ConstRole
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.PushType
import com.privovio.forum.core.spaces.entities.Role

/**
 * Holds no mutable state of its own, so the methods can be called in any order; each call depends
 * only on its arguments and the three injected collaborators.
 */
class ForumOceanSpaceRepository(
    private val forumOcean: ForumOceanWeb,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val commodityRepo: CommodityRepository
) : SpaceRepository {

    /**
     * Any id of zero or below returns a ConstSpaceDTO without a network call. That DTO is built
     * from zeros, empty strings, an empty list, the PUBLIC join type and a MEMBER role. Positive
     * ids are converted with Backend2SpaceDTO inside mapCatching, so an exception thrown by that
     * constructor also becomes a failed Result before backend2ExceptionParsed handles it.
     */
    override suspend fun getSpace(spaceId: Long): Result<SpaceDTO> {
        if (spaceId <= 0) {
            return Result.success(
                ConstSpaceDTO(
                    0L, "", "", 0, "", JoinType.PUBLIC,
                    ConstRole(0, "", Role.Type.MEMBER, false, Role.SubscriptionType.NONE),
                    emptyList(), false, 0L
                )
            )
        }
        return forumOcean.getGroupV2(groupId = spaceId)
            .mapCatching { Backend2SpaceDTO(it) }.backend2ExceptionParsed()
    }

    override suspend fun getSpacesByMember(
        id: Long,
        roleTypes: List<Role.Type>
    ): Result<List<SpaceDTO>> {
        // Role types are converted to the backend's role ids by toBackend2Role before the query,
        // so the backend never receives the module's enum values.
        val roleIds = roleTypes.toBackend2Role()
        // The converted spaces are sorted by id, newest id first: ids 3, 9, 5 come back as 9, 5,
        // 3.
        return forumOcean.getGroupByRoles(id, roleIds)
            .mapCatching { result ->
                result.map { groupResponse -> Backend2SpaceDTO(groupResponse) }
                    .sortedByDescending { it.id() }
            }
            .backend2ExceptionParsed()
    }

    override suspend fun createBoard(
        spaceId: Long,
        isChatRoom: Boolean,
        boardName: String,
        roles: List<Role>
    ): Result<Long> {
        // Every role passed in gets an entry with hasRead set to true, so the new board is
        // readable by exactly these roles. An empty roles list sends an empty auth list.
        val auths = roles.map {
            RolesAuth(
                hasRead = true,
                roleId = it.id()
            )
        }
        val boardManipulation = BoardManipulation(
            name = boardName,
            boardRoleAuths = auths
        )
        return forumOcean.createGroupBoard(
            groupId = spaceId,
            isChatRoom = isChatRoom,
            boardManipulation = boardManipulation
        ).backend2ExceptionParsed()
    }

    override suspend fun createSpace(
        name: String,
        imageUrl: String,
        desc: String,
        joinType: JoinType
    ): Result<Long> {
        // isPrivate is true only for JoinType.PRIVATE; every other join type is sent as a
        // non-private group.
        val groupManipulation = GroupManipulation(
            description = desc,
            imageUrl = imageUrl,
            name = name,
            isPrivate = joinType == JoinType.PRIVATE
        )
        return forumOcean.createGroup(groupManipulation).backend2ExceptionParsed()
    }

    override suspend fun deleteBoard(spaceId: Long, boardId: Long): Result<Unit> {
        return forumOcean.deleteGroupBoard(boardId).backend2ExceptionParsed()
    }

    override suspend fun getJoinRequests(spaceId: Long): Pagination<JoinRequestDTO> {
        // The pagination object is created here but makes no request until it is paged.
        return ForumOceanFailurePagination(JoinRequestsPagination(forumOcean, spaceId))
    }

    override suspend fun assignRole(spaceId: Long, memberId: Long, roleIds: List<Int>): Result<Unit> {
        return forumOcean.updateGroupMemberRoles(spaceId, memberId, roleIds).backend2ExceptionParsed()
    }

    override suspend fun getSpaceUsers(
        spaceId: Long,
        roles: List<Role.Type>
    ): Pagination<SpaceUserDTO> {
        return ForumOceanFailurePagination(SpaceMembersPagination(forumOcean, spaceId, roles))
    }

    /**
     * Sends a one-element approval list with the caller's flag. The two-argument
     * joinRequestApproval and joinRequestDenied below use the same endpoint with the flag fixed to
     * true and false.
     */
    override suspend fun joinRequestApproval(
        spaceId: Long,
        memberId: Long,
        approval: Boolean
    ): Result<Unit> {
        return forumOcean.approvalGroupRequest(
            spaceId, listOf(
                Approval(isApproval = approval, memberId = memberId)
            )
        ).backend2ExceptionParsed()
    }

    override suspend fun kick(spaceId: Long, memberId: Long): Result<Unit> {
        return forumOcean.kickGroupMember(spaceId, memberId).backend2ExceptionParsed()
    }

    override suspend fun leaveSpace(spaceId: Long): Result<Unit> {
        return forumOcean.leaveGroup(spaceId).backend2ExceptionParsed()
    }

    override suspend fun requestJoin(spaceId: Long, reason: String): Result<Unit> {
        return forumOcean.joinGroup(
            spaceId,
            JoinGroupRequest(applyReason = reason)
        ).backend2ExceptionParsed()
    }

    /**
     * Keyword search over members, returned as a wrapped pagination like getSpaceUsers.
     */
    override suspend fun searchSpaceUser(spaceId: Long, keyword: String): Pagination<SpaceUserDTO> {
        return ForumOceanFailurePagination(SearchSpaceUserPagination(forumOcean, spaceId, keyword))
    }

    override suspend fun dismissSpace(spaceId: Long): Result<Unit> {
        return forumOcean.dismissGroup(spaceId).backend2ExceptionParsed()
    }

    override suspend fun updateSpace(
        spaceId: Long,
        name: String,
        desc: String,
        imageUrl: String,
        joinType: JoinType
    ): Result<Unit> {
        // Builds the same GroupManipulation shape as createSpace, so the privacy mapping is
        // identical for creation and update.
        return forumOcean.updateGroup(
            spaceId,
            GroupManipulation(
                description = desc,
                imageUrl = imageUrl,
                name = name,
                isPrivate = joinType == JoinType.PRIVATE
            )
        ).backend2ExceptionParsed()
    }

    override suspend fun updateBoard(
        boardId: Long,
        name: String,
        availableRoles: List<Role>,
        canReadRoles: List<Role>
    ): Result<Unit> {
        // One auth entry is built per available role. hasRead is true only when a role with the
        // same id appears in canReadRoles. For example, available ids 1, 2, 3 with canRead id 2
        // give (1, false), (2, true), (3, false). Roles that appear only in canReadRoles are not
        // sent.
        val groupBoard = BoardManipulation(
            name = name,
            boardRoleAuths = availableRoles.map { role ->
                RolesAuth(
                    hasRead = canReadRoles.any { it.id() == role.id() },
                    roleId = role.id()
                )
            }
        )
        return forumOcean.updateGroupBoard(boardId, groupBoard)
            .backend2ExceptionParsed()
    }

    override suspend fun getSpaceMemberRoleIds(spaceId: Long, memberId: Long): Result<List<Int>> {
        // A null roles field in the response becomes an empty list rather than a failure.
        return forumOcean.getGroupMemberRoles(
            groupId = spaceId,
            memberId = memberId
        ).mapCatching { result ->
            result.roles ?: emptyList()
        }.backend2ExceptionParsed()
    }

    override suspend fun searchJoinRequestMembers(
        spaceId: Long,
        keyword: String
    ): Pagination<JoinRequestDTO> {
        return ForumOceanFailurePagination(SearchPRPagination(forumOcean, spaceId, keyword))
    }

    override suspend fun getBoards(spaceId: Long): Result<List<BoardDTO>> {
        // Non-positive space ids return an empty list locally instead of querying the backend.
        if (spaceId <= 0) {
            return Result.success(emptyList())
        }
        // Each board DTO is built with the requested spaceId next to the response item, so every
        // returned board carries the space it was fetched for.
        return forumOcean.getGroupBoards(spaceId).mapCatching { response ->
            response.map { Backend2BoardDTO(spaceId, it) }
        }
            .backend2ExceptionParsed()
    }

    override suspend fun joinRequestApproval(spaceId: Long, memberId: Long): Result<Unit> {
        return forumOcean.approvalGroupRequest(
            groupId = spaceId,
            request = listOf(
                Approval(
                    memberId = memberId,
                    isApproval = true
                )
            )
        ).backend2ExceptionParsed()
    }

    override suspend fun joinRequestDenied(spaceId: Long, memberId: Long): Result<Unit> {
        return forumOcean.approvalGroupRequest(
            groupId = spaceId,
            request = listOf(
                Approval(
                    memberId = memberId,
                    isApproval = false
                )
            )
        ).backend2ExceptionParsed()
    }

    override suspend fun hasPendingRequest(spaceId: Long): Result<Boolean> {
        // The Boolean is passed through unmapped from the backend response.
        return forumOcean.hasNewGroupPending(groupId = spaceId)
            .backend2ExceptionParsed()
    }

    override suspend fun getSpaceManagers(spaceId: Long): Result<AdminDTO> {
        return forumOcean.getGroupAdmins(spaceId).mapCatching { Backend2AdminDTO(it) }.backend2ExceptionParsed()
    }

    override suspend fun getBoard(boardId: Long): Result<BoardDTO> {
        // Non-positive board ids return a ConstBoardDTO built from zeros, empty values, the
        // DEFAULT board type and a zeroed read-info record, without a network call.
        if (boardId <= 0) {
            return Result.success(
                ConstBoardDTO(
                    0L, 0L, "", false, emptyList(), Board.Type.DEFAULT, false,
                    ConstBoardReadInfoDTO(0, 0L)
                )
            )
        }
        // The requested boardId is passed to the DTO along with the response.
        return forumOcean.getGroupBoard(boardId).mapCatching { Backend2SingleBoardDTO(boardId, it) }
            .backend2ExceptionParsed()
    }

    override suspend fun getAllCanReadBoardId(excludeChatroom: Boolean): Result<List<Long>> {
        // A null ids field is treated as having no readable boards and returns an empty list.
        return forumOcean.getAvailableBoardIds(excludeChatroom).mapCatching { response ->
            response.ids ?: emptyList()
        }.backend2ExceptionParsed()
    }

    override suspend fun setSpaceBoardPushSetting(boardId: Long, pushType: PushType): Result<Unit> {
        // The module PushType is converted with toBackend2Type on the way out.
        // getSpaceBoardPushSetting converts the reply back with toModulePushType, so callers only
        // ever see the module enum.
        val backend2PushType = pushType.toBackend2Type()
        return forumOcean.setGroupBoardPushSetting(boardId, backend2PushType)
            .backend2ExceptionParsed()
    }

    override suspend fun getSpaceBoardPushSetting(boardId: Long): Result<PushType> {
        return forumOcean.getGroupBoardPushSetting(boardId).mapCatching {
            it.toModulePushType()
        }.backend2ExceptionParsed()
    }

    override suspend fun getAllChatRoom(): Result<List<ChatRoomDTO>> {
        // Each chat room in the response is wrapped in Backend2ChatRoomDTO; an exception during
        // the wrapping fails the whole Result.
        return forumOcean.getAllChatRoom().mapCatching { response ->
            response.map {
                Backend2ChatRoomDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getUncheckChatRoomCount(): Result<Int> {
        // A null count in the response is reported as 0.
        return forumOcean.getUncheckChatRoomCount().mapCatching { it.uncheckChatroomCount ?: 0 }
            .backend2ExceptionParsed()
    }

    override suspend fun resetUncheckChatRoomCount(): Result<Unit> {
        return forumOcean.resetUncheckChatRoomCount().backend2ExceptionParsed()
    }

    override suspend fun getBoardPinArticles(boardId: Long): Result<List<ArticleDTO>> {
        return forumOcean.getSpaceBoardPinArticles(boardId).mapCatching { response ->
            response.articles.map {
                // Preload tag markets are looked up through commodityRepo for each article in
                // turn. An article with no content or no commodity tags gets an empty map.
                val preloadTagMarkets = it.articleContent?.commodityTags?.getPreloadTagMarkets(
                    commodityRepo = commodityRepo
                ) ?: emptyMap()

                // Each article DTO receives the shared globalBackend2Manager together with the
                // backend article and its preloaded markets.
                Backend2ArticleV2DTO(
                    globalBackend2Manager,
                    it,
                    preloadTagMarkets
                )
            }
        }.backend2ExceptionParsed()
    }

    /**
     * Pinning is addressed by the article's String id alone, with no board or space argument;
     * unpinning below takes the same form.
     */
    override suspend fun pinSpaceBoardArticle(articleId: String): Result<Unit> {
        return forumOcean.pinSpaceBoardArticle(articleId).backend2ExceptionParsed()
    }

    override suspend fun unpinSpaceBoardArticle(articleId: String): Result<Unit> {
        return forumOcean.unpinSpaceBoardArticle(articleId).backend2ExceptionParsed()
    }
}
