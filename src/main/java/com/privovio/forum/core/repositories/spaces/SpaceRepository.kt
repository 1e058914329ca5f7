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
 * Suppresses detekt's TooManyFunctions rule because this one interface covers chat rooms, spaces,
 * boards, members, join requests and pins. Paged lookups return a Pagination whose next() gives a
 * Result for each page. Space, board and member ids are Long, role ids are Int and article ids are
 * String. getSpaceUsers lists every role type except NON_MEMBER unless roles is given.
 * getAllCanReadBoardId leaves chat rooms out unless excludeChatroom is false. joinRequestApproval
 * has two overloads: one only approves, and the other approves or refuses by its approval flag.
 */
@Suppress("TooManyFunctions")
interface SpaceRepository {

    ////////////////////////////////////////////////////////////////////////////
    // Chat room
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Get uncheck chat room count
     * @return Result<Int>
     */
    suspend fun getUncheckChatRoomCount(): Result<Int>

    /**
     * Reset uncheck chat room count.
     * @return Result<Unit>
     */
    suspend fun resetUncheckChatRoomCount(): Result<Unit>

    /**
     * Get all chat rooms
     *
     * @return Result<List<ChatRoomDTO>>
     */
    suspend fun getAllChatRoom(): Result<List<ChatRoomDTO>>

    ////////////////////////////////////////////////////////////////////////////
    // Space
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Get space detail by space id
     * @param spaceId [Long]
     * @return Result<SpaceDTO>
     */
    suspend fun getSpace(spaceId: Long): Result<SpaceDTO>

    /**
     * Create space
     * @param name [String] the name of space
     * @param imageUrl [String] the url of space image src
     * @param desc [String] the details or description of space
     * @param joinType [JoinType] please refer to JoinType object
     * @return Result<Long> Result.Success -> new space id
     */
    suspend fun createSpace(
        name: String,
        imageUrl: String,
        desc: String,
        joinType: JoinType
    ): Result<Long>

    /**
     * Update space
     * @param spaceId [Long]
     * @param name [String]
     * @param desc [String]
     * @param imageUrl [String]
     * @param joinType [JoinType]
     * @return Result<Unit>
     */
    suspend fun updateSpace(
        spaceId: Long,
        name: String,
        desc: String,
        imageUrl: String,
        joinType: JoinType
    ): Result<Unit>

    /**
     * Get space article managers
     * @param spaceId [Long]
     * @return Result<AdminDTO>
     */
    suspend fun getSpaceManagers(spaceId: Long): Result<AdminDTO>

    /**
     * Kick the space member
     * @param spaceId [Long]
     * @param memberId [Long]
     * @return Result<Unit>
     */
    suspend fun kick(spaceId: Long, memberId: Long): Result<Unit>

    /**
     * Search space members by keyword
     * @param spaceId [Long]
     * @param keyword [String]
     * @return Pagination<SpaceUserDTO>
     */
    suspend fun searchSpaceUser(spaceId: Long, keyword: String): Pagination<SpaceUserDTO>

    /**
     * Leave space
     * @param spaceId [Long]
     * @return Result<Unit>
     */
    suspend fun leaveSpace(spaceId: Long): Result<Unit>

    /**
     * Get the member roleIds by space
     * @param spaceId [Long]
     * @param memberId [Long]
     * @return Result<List<Int>>
     */
    suspend fun getSpaceMemberRoleIds(spaceId: Long, memberId: Long): Result<List<Int>>

    /**
     * Get space boards
     * @param spaceId [Long]
     * @return Result<List<BoardDTO>>
     */
    suspend fun getBoards(spaceId: Long): Result<List<BoardDTO>>

    /**
     * Get board detail
     * @param boardId [Long] the board id
     * @return Result<BoardDTO>
     */
    suspend fun getBoard(boardId: Long): Result<BoardDTO>

    /**
     * Updates board
     * @param boardId [Long]
     * @param name [String]
     * @param availableRoles [List<Role>]
     * @param canReadRoles [List<Role>]
     * @return Result<Unit>
     */
    suspend fun updateBoard(
        boardId: Long,
        name: String,
        availableRoles: List<Role>,
        canReadRoles: List<Role>
    ): Result<Unit>

    /**
     * Delete board
     * @param spaceId [Long]
     * @param boardId [Long]
     * @return Result<Unit>
     */
    suspend fun deleteBoard(spaceId: Long, boardId: Long): Result<Unit>

    /**
     * Assign role to member by roleIds
     * @param spaceId [Long]
     * @param memberId [Long]
     * @param roleIds [List<Int>]
     * @return Result<Unit>
     */
    suspend fun assignRole(spaceId: Long, memberId: Long, roleIds: List<Int>): Result<Unit>

    /**
     * Get the space users with the given role types
     * @param spaceId [Long]
     * @param roles [List<Role.Type>] defaults to every type except non-member
     * @return Pagination<SpaceUserDTO>
     */
    suspend fun getSpaceUsers(
        spaceId: Long,
        roles: List<Role.Type> = Role.Type.values().toList().filter { it != Role.Type.NON_MEMBER }
    ): Pagination<SpaceUserDTO>

    /**
     * Request join
     * @param spaceId [Long]
     * @param reason [String]
     * @return [Result]<[Unit]>
     */
    suspend fun requestJoin(spaceId: Long, reason: String): Result<Unit>

    /**
     * Get space join request members by spaceId
     * @param spaceId [Long]
     * @return [Pagination]<[JoinRequestDTO]>
     */
    suspend fun getJoinRequests(spaceId: Long): Pagination<JoinRequestDTO>

    /**
     * Search space join members by keyword
     * @param spaceId [Long]
     * @param keyword [String]
     * @return [Pagination]<[JoinRequestDTO]>
     */
    suspend fun searchJoinRequestMembers(spaceId: Long, keyword: String): Pagination<JoinRequestDTO>

    /**
     * Approve the join request
     * @param spaceId [Long]
     * @param memberId [Long]
     */
    suspend fun joinRequestApproval(spaceId: Long, memberId: Long): Result<Unit>

    /**
     * Approve or refuse the join request
     * @param spaceId [Long]
     * @param memberId [Long]
     * @param approval [Boolean]
     */
    suspend fun joinRequestApproval(spaceId: Long, memberId: Long, approval: Boolean): Result<Unit>

    /**
     * Denied the join request
     * @param spaceId [Long]
     * @param memberId [Long]
     */
    suspend fun joinRequestDenied(spaceId: Long, memberId: Long): Result<Unit>

    /**
     * Create Board.
     * @param spaceId [Long]
     * @param isChatRoom [Boolean]
     * @param boardName [String]
     * @param roles [List<Role>] The roles which the members can index the board
     * @return [Result]<[Long]> The returned value is boardId if success.
     */
    suspend fun createBoard(
        spaceId: Long,
        isChatRoom: Boolean,
        boardName: String,
        roles: List<Role>
    ): Result<Long>

    /**
     * Get the board pin article.
     * @param boardId [Long]
     * @return [Result]<[List<ArticleDTO>]>
     */
    suspend fun getBoardPinArticles(boardId: Long): Result<List<ArticleDTO>>

    /**
     * Get all boards that articles can been seen by members
     *
     * @return Result<List<Long>> -> [board id list]
     */
    suspend fun getAllCanReadBoardId(excludeChatroom: Boolean = true): Result<List<Long>>

    /**
     * Dismiss the space.
     * @param spaceId [Long] The space identity.
     * @return [Result]<[Unit]>
     */
    suspend fun dismissSpace(spaceId: Long): Result<Unit>

    /**
     * Get the spaces of a member by role types
     * @param id [Long]
     * @param roleTypes [List<Role.Type>]
     * @return Result<List<SpaceDTO>>
     */
    suspend fun getSpacesByMember(id: Long, roleTypes: List<Role.Type>): Result<List<SpaceDTO>>

    /**
     * Get space board push setting.
     * @param boardId [Long]
     * @return [Result]<[PushType]>
     */
    suspend fun getSpaceBoardPushSetting(boardId: Long): Result<PushType>

    /**
     * Set space board push setting.
     * @param boardId [Long]
     * @param pushType [PushType]
     * @return [Result]<[Unit]>
     */
    suspend fun setSpaceBoardPushSetting(boardId: Long, pushType: PushType): Result<Unit>

    /**
     * has a pending join request for space
     * @param spaceId [Long]
     * @return [Result]<[Boolean]>
     */
    suspend fun hasPendingRequest(spaceId: Long): Result<Boolean>

    /**
     * Pin space article
     * @param articleId [String]
     * @return [Result]<[Unit]>
     */
    suspend fun pinSpaceBoardArticle( articleId: String): Result<Unit>

    /**
     * Unpin space articles
     * @param articleId [String]
     * @return [Result]<[Unit]>
     */
    suspend fun unpinSpaceBoardArticle( articleId: String): Result<Unit>
}
