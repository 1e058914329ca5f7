/*
 * Forwards every SpaceRepository call unchanged to the wrapped origin, so it adds no behaviour and
 * serves as an open base for decorators. A subclass overrides only the methods it wants to
 * intercept and calls super to reach the origin. Each method passes its arguments in the same
 * order and hands back the origin's Result or Pagination untouched. Failures, empty lists and
 * exceptions therefore surface exactly as the origin produces them. No state is held beyond
 * origin, so any required call order is the origin's.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.spaces.dto.AdminDTO
import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.JoinRequestDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO
import com.privovio.forum.core.repositories.spaces.dto.chat.ChatRoomDTO
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.PushType
import com.privovio.forum.core.spaces.entities.Role

/**
 * origin is private, so subclasses reach it only through super calls. Override members stay open
 * unless marked final, so any of them can be replaced.
 */
open class WrappedSpaceRepository(private val origin: SpaceRepository): SpaceRepository {
    /**
     * Nothing here catches exceptions or switches dispatcher. An exception thrown by origin
     * propagates to the caller rather than becoming a failed Result.
     */
    override suspend fun assignRole(spaceId: Long, memberId: Long, roleIds: List<Int>): Result<Unit> =
        origin.assignRole(spaceId, memberId, roleIds)

    override suspend fun createBoard(spaceId: Long, isChatRoom: Boolean, boardName: String, roles: List<Role>): Result<Long> =
        origin.createBoard(spaceId, isChatRoom, boardName, roles)

    override suspend fun createSpace(name: String, imageUrl: String, desc: String, joinType: JoinType): Result<Long> =
        origin.createSpace(name, imageUrl, desc, joinType)

    override suspend fun deleteBoard(spaceId: Long, boardId: Long): Result<Unit> =
        origin.deleteBoard(spaceId, boardId)

    override suspend fun dismissSpace(spaceId: Long): Result<Unit> =
        origin.dismissSpace(spaceId)

    override suspend fun getAllCanReadBoardId(excludeChatroom: Boolean): Result<List<Long>> =
        origin.getAllCanReadBoardId(excludeChatroom)

    override suspend fun getAllChatRoom(): Result<List<ChatRoomDTO>> =
        origin.getAllChatRoom()

    override suspend fun getBoard(boardId: Long): Result<BoardDTO> =
        origin.getBoard(boardId)

    override suspend fun getBoardPinArticles(boardId: Long): Result<List<ArticleDTO>> =
        origin.getBoardPinArticles(boardId)

    override suspend fun getBoards(spaceId: Long): Result<List<BoardDTO>> =
        origin.getBoards(spaceId)

    /**
     * Unlike most methods this returns a Pagination, not a Result. It is the same object origin
     * returned.
     */
    override suspend fun getJoinRequests(spaceId: Long): Pagination<JoinRequestDTO> =
        origin.getJoinRequests(spaceId)

    override suspend fun getSpace(spaceId: Long): Result<SpaceDTO> =
        origin.getSpace(spaceId)

    override suspend fun getSpaceBoardPushSetting(boardId: Long): Result<PushType> =
        origin.getSpaceBoardPushSetting(boardId)

    override suspend fun getSpaceManagers(spaceId: Long): Result<AdminDTO> =
        origin.getSpaceManagers(spaceId)

    override suspend fun getSpaceMemberRoleIds(spaceId: Long, memberId: Long): Result<List<Int>> =
        origin.getSpaceMemberRoleIds(spaceId, memberId)

    override suspend fun getSpaceUsers(
        spaceId: Long,
        roles: List<Role.Type>
    ): Pagination<SpaceUserDTO> =
        origin.getSpaceUsers(spaceId, roles)

    override suspend fun getSpacesByMember(id: Long, roleTypes: List<Role.Type>): Result<List<SpaceDTO>> =
        origin.getSpacesByMember(id, roleTypes)

    override suspend fun getUncheckChatRoomCount(): Result<Int> =
        origin.getUncheckChatRoomCount()

    override suspend fun hasPendingRequest(spaceId: Long): Result<Boolean> =
        origin.hasPendingRequest(spaceId)

    /**
     * This overload forwards to origin's two-argument form, not to the three-argument overload
     * below. Overriding one overload therefore leaves calls to the other unaffected.
     */
    override suspend fun joinRequestApproval(spaceId: Long, memberId: Long): Result<Unit> =
        origin.joinRequestApproval(spaceId, memberId)

    override suspend fun joinRequestApproval(spaceId: Long, memberId: Long, approval: Boolean): Result<Unit> =
        origin.joinRequestApproval(spaceId, memberId, approval)

    override suspend fun joinRequestDenied(spaceId: Long, memberId: Long): Result<Unit> =
        origin.joinRequestDenied(spaceId, memberId)

    override suspend fun kick(spaceId: Long, memberId: Long): Result<Unit> =
        origin.kick(spaceId, memberId)

    override suspend fun leaveSpace(spaceId: Long): Result<Unit> =
        origin.leaveSpace(spaceId)

    /**
     * Article ids are Strings while other ids are Longs. The value is forwarded without parsing.
     */
    override suspend fun pinSpaceBoardArticle(articleId: String): Result<Unit> =
        origin.pinSpaceBoardArticle(articleId)

    override suspend fun requestJoin(spaceId: Long, reason: String): Result<Unit> =
        origin.requestJoin(spaceId, reason)

    override suspend fun resetUncheckChatRoomCount(): Result<Unit> =
        origin.resetUncheckChatRoomCount()

    override suspend fun searchJoinRequestMembers(spaceId: Long, keyword: String): Pagination<JoinRequestDTO> =
        origin.searchJoinRequestMembers(spaceId, keyword)

    override suspend fun searchSpaceUser(spaceId: Long, keyword: String): Pagination<SpaceUserDTO> =
        origin.searchSpaceUser(spaceId, keyword)

    override suspend fun setSpaceBoardPushSetting(boardId: Long, pushType: PushType): Result<Unit> =
        origin.setSpaceBoardPushSetting(boardId, pushType)

    override suspend fun unpinSpaceBoardArticle(articleId: String): Result<Unit> =
        origin.unpinSpaceBoardArticle(articleId)

    /**
     * availableRoles and canReadRoles share a type, so a subclass that swaps them still compiles.
     */
    override suspend fun updateBoard(boardId: Long, name: String, availableRoles: List<Role>, canReadRoles: List<Role>): Result<Unit> =
        origin.updateBoard(boardId, name, availableRoles, canReadRoles)

    /**
     * desc comes before imageUrl, the reverse of createSpace. All three are Strings, so a
     * reordered call still compiles.
     */
    override suspend fun updateSpace(spaceId: Long, name: String, desc: String, imageUrl: String, joinType: JoinType): Result<Unit> =
        origin.updateSpace(spaceId, name, desc, imageUrl, joinType)
}
