/*
 * Implements UserRepository by calling the ProfileWeb, ForumOceanWeb and AuthorizationWeb services
 * and turning their responses into user DTOs, relation and id maps, counters, role sets and flags.
 * Most single calls reshape the raw response inside mapCatching and then pass the Result through
 * backend2ExceptionParsed, so exceptions thrown while mapping become failures of the returned
 * Result. Long lists such as following, followers, blocking and search results are handed out as
 * Pagination objects wrapped in ForumOceanFailurePagination instead of being loaded here. Batch
 * lookups drop non-positive ids first and answer an empty success without any network call when
 * nothing remains. The class keeps no mutable state, and GlobalBackend2Manager is read only for
 * its appId.
 */
package com.privovio.forum.core.repositories.users

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.relationship.FollowMembersRequest
import com.privovio.backend2.forumocean.service.api.relationship.getrelationshipwithme.RelationShip
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.paginations.BlockingUserPagination
import com.privovio.forum.core.repositories.paginations.FollowerUserIdPagination
import com.privovio.forum.core.repositories.paginations.FollowingUserIdPagination
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.SearchedUserPagination
import com.privovio.forum.core.repositories.users.dto.Backend2MyProfileDTO
import com.privovio.forum.core.repositories.users.dto.Backend2UserDTO
import com.privovio.forum.core.repositories.users.dto.BackendUserCounters
import com.privovio.forum.core.repositories.users.dto.MyProfileDTO
import com.privovio.forum.core.repositories.users.dto.SearchedUserDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO
import com.privovio.forum.core.repositories.users.dto.WrappedMyProfileDTO
import com.privovio.forum.core.users.entities.ForumOceanRole
import com.privovio.forum.core.users.entities.Relation
import com.privovio.forum.core.users.entities.UserCounters

class ForumOceanUserRepository(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val profileWeb: ProfileWeb,
    private val forumOceanWeb: ForumOceanWeb,
    private val authorizationWeb: AuthorizationWeb
) : UserRepository {

    /**
     * Loads the whole following list in one request by asking for the range 0 to Int.MAX_VALUE;
     * getFollowingIdPagination is the paged alternative.
     */
    override suspend fun getFollowingIds(id: Long): Result<List<Long>> {
        val result = backend2ExceptionParsed(
            input = forumOceanWeb.getFollowingList(id, 0, Int.MAX_VALUE)
        )
        return result
    }

    override suspend fun getMyProfile(): Result<MyProfileDTO> {
        // The columns block names the profile fields to request, so a field wanted in the profile
        // DTO has to be listed here as well.
        val result = profileWeb.getSelfMemberProfile(columns = {
            contactEmail
            name
            nickname
            signupDate
            bio
            isBindingCellphone
            pCoin
            image
            account {
                email
            }
            levelInfo {
                level
                levelExp
                levelExpToNext
                exp
            }
            badges {
                badgeId
                isEquipped
                hasRead
            }
        })
            .mapCatching {
                // The DTO is built inside mapCatching, so an exception from Backend2MyProfileDTO
                // becomes a failed Result instead of escaping the suspend call.
                WrappedMyProfileDTO(result = Backend2MyProfileDTO(it))
            }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun isBanned(): Result<Boolean> {
        val result = forumOceanWeb.getBanState()
            .mapCatching {
                // A missing isBan flag is read as not banned.
                it.isBan ?: false
            }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun getUsers(ids: Set<Long>): Result<List<UserDTO>> {
        // Non-positive ids are dropped first; if none remain, an empty success list is returned
        // and the backend is not called.
        val result = ids.filter { it > 0 }
            .let { noEmptySet ->
                if (noEmptySet.isEmpty()) {
                    Result.success(emptyList<UserDTO>())
                } else {
                    // Ids are sent 25 at a time in sequential calls; for example 60 ids become
                    // pages of 25, 25 and 10, so three requests.
                    val pagedIds = noEmptySet.chunked(25)
                    val resultList = mutableListOf<UserDTO>()
                    for (index in pagedIds.indices) {
                        val page = pagedIds[index]
                        val photoResult = profileWeb.getOtherMemberProfiles(page) {
                            id
                            nickname
                            level
                            image
                            badges
                            bio
                            isBindingCellphone
                        }.mapCatching { backendUsers ->
                            backendUsers.map { Backend2UserDTO(it) }
                        }

                        // The first failing page ends the whole call: users gathered from earlier
                        // pages are discarded and only the parsed failure is returned.
                        if (photoResult.isFailure) return backend2ExceptionParsed(input = photoResult)

                        // getOrThrow cannot throw here because a failed page has already returned
                        // on the line above.
                        resultList.addAll(photoResult.getOrThrow())
                    }
                    // Users keep page order; this success is returned as is, without going through
                    // backend2ExceptionParsed.
                    Result.success(resultList)
                }
            }
        return result
    }

    override suspend fun getFollowingIdPagination(id: Long): Pagination<Long> {
        // Wraps the paging source in ForumOceanFailurePagination instead of loading ids in this
        // method.
        return ForumOceanFailurePagination(pagination =
                                           FollowingUserIdPagination(
                                               forumOceanWeb = forumOceanWeb,
                                               memberId = id
                                           ))
    }

    /**
     * Same wrapping as getFollowingIdPagination, but over the member's followers.
     */
    override suspend fun getFollowerIds(id: Long): Pagination<Long> {
        return ForumOceanFailurePagination(pagination =
                                           FollowerUserIdPagination(
                                               forumOceanWeb = forumOceanWeb,
                                               memberId = id
                                           ))
    }

    override suspend fun follow(id: Long): Result<Unit> {
        val result = backend2ExceptionParsed(input = forumOceanWeb.follow(memberId = id))
        return result
    }

    /**
     * All ids go into one FollowMembersRequest unchanged; unlike the lookup methods, non-positive
     * or duplicate ids are not filtered out.
     */
    override suspend fun follow(ids: List<Long>): Result<Unit> {
        val request = FollowMembersRequest(memberIds = ids)
        val result = backend2ExceptionParsed(input = forumOceanWeb.followMembers(request = request))
        return result
    }

    override suspend fun unfollow(id: Long): Result<Unit> {
        val result = backend2ExceptionParsed(input = forumOceanWeb.unfollow(memberId = id))
        return result
    }

    override suspend fun block(id: Long): Result<Unit> {
        val result = backend2ExceptionParsed(input = forumOceanWeb.block(memberId = id))
        return result
    }

    override suspend fun unblock(id: Long): Result<Unit> {
        val result = backend2ExceptionParsed(input = forumOceanWeb.unblock(memberId = id))
        return result
    }

    /**
     * No member id is passed, and the whole blocking list is asked for in one 0 to Int.MAX_VALUE
     * range.
     */
    override suspend fun getBlockingIds(): Result<List<Long>> {
        val result = backend2ExceptionParsed(
            input = forumOceanWeb.getBlockingList(0, Int.MAX_VALUE)
        )
        return result
    }

    override suspend fun getBlockingIdPagination(): Pagination<Long> {
        return ForumOceanFailurePagination(pagination =
                                           BlockingUserPagination(
                                               forumOceanWeb = forumOceanWeb
                                           ))
    }

    /**
     * Fetches the blockers list in one request covering 0 to Int.MAX_VALUE.
     */
    override suspend fun getBlockingMeIds(): Result<List<Long>> {
        val result = backend2ExceptionParsed(
            input = forumOceanWeb.getBlockers(startIndex = 0, endIndex = Int.MAX_VALUE)
        )
        return result
    }

    override suspend fun getRelationToMe(id: Set<Long>): Result<Map<Long, Relation>> {
        val result = id.filter { it > 0 }
            .let { noEmptySet ->
                if (noEmptySet.isEmpty()) {
                    Result.success(emptyMap())
                } else {
                    // Because the input is a Set, the filtered ids stay unique when sent as a
                    // list.
                    val response = forumOceanWeb.getRelationshipWithMe(idList = noEmptySet.toList())
                        .mapCatching { relationships ->
                            relationships.mapNotNull {
                                val type = it.relationshipType
                                    ?.toRelationType() ?: return@mapNotNull null
                                val memberId = it.memberId ?: return@mapNotNull null
                                memberId to type
                            }.toMap()
                        }
                    backend2ExceptionParsed(input = response)
                }
            }
        return result
    }

    /**
     * Maps member id to channel id with the same filtering, empty shortcut and skipping of entries
     * missing either id as getRelationToMe.
     */
    override suspend fun getChannelIds(ids: Set<Long>): Result<Map<Long, Long>> {
        return ids.filter {
            it > 0
        }.let { idList ->
            if (idList.isEmpty()) {
                Result.success(emptyMap())
            } else {
                backend2ExceptionParsed(input = forumOceanWeb.getChannelIds(idList.toList())
                    .mapCatching { relationships ->
                        relationships.mapNotNull {
                            val id = it.memberId ?: return@mapNotNull null
                            val channelId = it.channelId ?: return@mapNotNull null
                            id to channelId
                        }.toMap()
                    })
            }
        }
    }

    /**
     * Reverse of getChannelIds: keyed by channel id with the member id as value, dropping entries
     * missing either id.
     */
    override suspend fun getMemberIds(channelIds: Set<Long>): Result<Map<Long, Long>> {
        return channelIds.filter {
            it > 0
        }.let { idList ->
            if (idList.isEmpty()) {
                Result.success(emptyMap())
            } else {
                backend2ExceptionParsed(input = forumOceanWeb.getMemberIds(idList.toList())
                    .mapCatching { relationships ->
                        relationships.mapNotNull {
                            val channelId = it.channelId ?: return@mapNotNull null
                            val id = it.memberId ?: return@mapNotNull null
                            channelId to id
                        }.toMap()
                    })
            }
        }
    }

    override suspend fun getUserCounters(ids: Set<Long>): Result<List<UserCounters>> {
        val result = ids.filter { it > 0 }
            .let { noEmptySet ->
                if (noEmptySet.isEmpty()) {
                    Result.success(emptyList())
                } else {
                    // All ids go in one request, with no 25-id chunking as in getUsers.
                    val response = forumOceanWeb.getMemberStatistics(ids = noEmptySet.toList())
                        .mapCatching {
                            it.map {
                                BackendUserCounters(it)
                            }
                        }
                    backend2ExceptionParsed(input = response)
                }
            }
        return result
    }

    override suspend fun updateMyProfile(
        nickName: String, headImageUrl: String, bio: String
    ): Result<Unit> {
        // All three fields are always put into the mutation together.
        val mutationData = MutationData.Builder(nickname = nickName,
                                                image = headImageUrl,
                                                bio = bio).build()
        val result = backend2ExceptionParsed(input = profileWeb.mutateMemberProfile(data = mutationData))
        return result
    }

    override suspend fun getPCoin(): Result<Int> {
        val result = profileWeb.getSelfMemberProfile(columns = {
            pCoin
        })
            .mapCatching {
                // Only pCoin is requested; a null balance yields 0, otherwise the value is
                // converted with toInt().
                it.pCoin?.toInt() ?: 0
            }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun purchased(): Result<Unit> {
        // Always succeeds without contacting any backend.
        return Result.success(Unit)
    }

    /**
     * Translates the backend's numeric relationship code; when RelationShip.fromValue finds no
     * matching case it returns null, which maps to Relation.NONE, the same as RelationShip.None.
     */
    private fun Int.toRelationType(): Relation {
        return when (RelationShip.fromValue(value = this@toRelationType)) {
            RelationShip.Following -> Relation.FOLLOWING
            RelationShip.Follower -> Relation.FOLLOWER
            RelationShip.FollowEachOther -> Relation.MUTUAL_FOLLOWING
            RelationShip.Blocking -> Relation.BLOCKING
            RelationShip.Blocker -> Relation.BLOCKER
            RelationShip.BlockEachOther -> Relation.MUTUAL_BLOCKING
            RelationShip.None -> Relation.NONE
            null -> Relation.NONE
        }
    }

    override suspend fun getKols(): Result<Set<Long>> {
        // Role value 1 identifies KOL members
        val result = backend2ExceptionParsed(input = forumOceanWeb.getMembersByRole(role = 1))
            .mapCatching {
                // Here mapCatching runs after backend2ExceptionParsed, so the parser sees the raw
                // list, and toSet then drops duplicate member ids.
                it.toSet()
            }
        return result
    }

    override suspend fun isPurchased(): Result<Boolean> {
        // Checks the MOBILE_PAID authorization for this app's id from globalBackend2Manager; a
        // null hasAuthorization counts as not purchased.
        val result = authorizationWeb.hasAuth(type = Type.MOBILE_PAID,
                                              appId = globalBackend2Manager.appId)
            .mapCatching {
                it.hasAuthorization ?: false
            }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun searchUsers(keyword: String): Pagination<SearchedUserDTO> {
        // Search results are paged through SearchedUserPagination with the keyword passed
        // unchanged, wrapped like the other paginations.
        return ForumOceanFailurePagination(
            pagination = SearchedUserPagination(forumOceanWeb = forumOceanWeb,
                                                keyword = keyword)
        )
    }

    override suspend fun subscribed(memberId: Long): Result<Unit> {
        // Always succeeds without contacting any backend; memberId is not used.
        return Result.success(Unit)
    }

    override suspend fun getColumnistIds(): Result<List<Long>> {
        // Fetches every columnist id in one call with no paging.
        val result = backend2ExceptionParsed(input = forumOceanWeb.getColumnistAll())
        return result
    }

    override suspend fun getRole(): Result<Set<ForumOceanRole>> {
        // Each backend role goes through ForumOceanRole.valueOf inside mapCatching, so if that
        // conversion throws, the whole Result fails instead of that role being skipped; toSet
        // drops duplicates.
        val result = forumOceanWeb.getRole()
            .mapCatching { roles ->
                roles.map { role ->
                    ForumOceanRole.valueOf(value = role.value)
                }.toSet()
            }
        return backend2ExceptionParsed(input = result)
    }

    override suspend fun getOtherRole(memberId: Long): Result<Set<ForumOceanRole>> {
        // Same role conversion as getRole, but for the given member instead of the signed-in one.
        val result = forumOceanWeb.getRoleByMemberId(memberId = memberId)
            .mapCatching { roles ->
                roles.map { role ->
                    ForumOceanRole.valueOf(value = role.value)
                }.toSet()
            }
        return backend2ExceptionParsed(input = result)
    }

}
