/*
 * Forwards each UserRepository call declared here to a wrapped instance and returns its result
 * untouched, so Result failures and Pagination objects from the wrapped repository reach callers
 * unchanged. Because the class is open, a subclass can override only the calls it wants to change
 * and keep plain delegation for the rest. No state is held besides the wrapped reference, so any
 * required call order comes from the wrapped repository.
 */
package com.privovio.forum.core.repositories.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.dto.MyProfileDTO
import com.privovio.forum.core.repositories.users.dto.SearchedUserDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO
import com.privovio.forum.core.users.entities.ForumOceanRole
import com.privovio.forum.core.users.entities.Relation
import com.privovio.forum.core.users.entities.UserCounters

/**
 * The wrapped repository that every override below calls. It is public, so callers can also reach
 * it directly and skip any subclass override.
 */
open class WrappedUserRepository(
    val original: UserRepository,
) : UserRepository {

    override suspend fun getRole(): Result<Set<ForumOceanRole>> = original.getRole()

    override suspend fun getBlockingIdPagination(): Pagination<Long> =
        original.getBlockingIdPagination()


    override suspend fun getUsers(ids: Set<Long>): Result<List<UserDTO>> = original.getUsers(ids)

    override suspend fun getPCoin(): Result<Int> = original.getPCoin()

    override suspend fun getUserCounters(ids: Set<Long>): Result<List<UserCounters>> =
        original.getUserCounters(ids)

    override suspend fun searchUsers(keyword: String): Pagination<SearchedUserDTO> =
        original.searchUsers(keyword)

    override suspend fun getKols(): Result<Set<Long>> = original.getKols()

    override suspend fun getOtherRole(memberId: Long): Result<Set<ForumOceanRole>> = original.getOtherRole(memberId)

    override suspend fun follow(id: Long): Result<Unit> = original.follow(id)

    override suspend fun unfollow(id: Long): Result<Unit> = original.unfollow(id)

    /**
     * This overload is picked by argument type: a List comes here, and a single Long goes to
     * follow(id) above.
     */
    override suspend fun follow(ids: List<Long>): Result<Unit> = original.follow(ids)

    override suspend fun isBanned(): Result<Boolean> = original.isBanned()

    override suspend fun getBlockingIds(): Result<List<Long>> = original.getBlockingIds()

    override suspend fun getBlockingMeIds(): Result<List<Long>> = original.getBlockingMeIds()

    override suspend fun getFollowingIds(id: Long): Result<List<Long>> =
        original.getFollowingIds(id)

    /**
     * Unlike getFollowingIds, which wraps a List in a Result, this returns the wrapped
     * repository's Pagination object as is.
     */
    override suspend fun getFollowerIds(id: Long): Pagination<Long> = original.getFollowerIds(id)

    /**
     * The arguments keep the order in which they were received. All three are String, so swapping
     * two of them here would still compile but would change what the wrapped call stores.
     */
    override suspend fun updateMyProfile(nickName: String, headImageUrl: String,bio:String): Result<Unit> =
        original.updateMyProfile(nickName, headImageUrl,bio)

    override suspend fun getChannelIds(ids: Set<Long>): Result<Map<Long, Long>> =
        original.getChannelIds(ids)

    override suspend fun block(id: Long): Result<Unit> = original.block(id)

    override suspend fun getMemberIds(channelIds: Set<Long>): Result<Map<Long, Long>> =
        original.getMemberIds(channelIds)

    override suspend fun getMyProfile(): Result<MyProfileDTO> = original.getMyProfile()

    override suspend fun getColumnistIds(): Result<List<Long>> = original.getColumnistIds()

    override suspend fun getRelationToMe(id: Set<Long>): Result<Map<Long, Relation>> =
        original.getRelationToMe(id)

    override suspend fun getFollowingIdPagination(id: Long): Pagination<Long> =
        original.getFollowingIdPagination(id)

    override suspend fun unblock(id: Long): Result<Unit> = original.unblock(id)

    override suspend fun isPurchased(): Result<Boolean> =
        original.isPurchased()

    override suspend fun purchased(): Result<Unit> =
        original.purchased()

    /**
     * Delegates like the rest, so a subclass that needs to act on a subscription overrides this
     * method.
     */
    override suspend fun subscribed(memberId: Long): Result<Unit> = original.subscribed(memberId)

}
