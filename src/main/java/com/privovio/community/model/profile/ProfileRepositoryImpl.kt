/*
 * Serves member nicknames and avatars from a local Room cache and fetches from the web profile
 * service only the members the cache lacks. getMemberInfo reads the cache for the current time and
 * asks the web for ids with no cached row. insertToDataBase then stores those profiles with a
 * 30-minute expiry, and the cache is read again. Results therefore always come from the database.
 */
package com.privovio.community.model.profile

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.memberinfo.MemberInfoEntity
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ProfileRepositoryImpl(
    internal val profileWeb: ProfileWeb,
    internal val communityDatabase: CommunityDatabase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ProfileRepository {
    companion object {
        /**
         * Cache lifetime is 30 minutes, i.e. 1,800,000 ms added to the insert time.
         */
        private val DEFAULT_CACHE_DATE_RANGE = TimeUnit.MINUTES.toMillis(30)

        private val GRAPHQL_FIELDS = setOf(
            UserGraphQLInfo.ID,
            UserGraphQLInfo.NickName,
            UserGraphQLInfo.Image
        )
    }

    override suspend fun getMemberInfo(memberIds: List<Long>): Result<List<MemberInfoEntity>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val calendar = Calendar.getInstance()
                val timeNow = calendar.timeInMillis
                // Duplicates are removed so each id is looked up and requested once; for example,
                // [5, 5, 7] becomes [5, 7].
                val requestIds = memberIds.distinct()
                val memberInfoDao = communityDatabase.memberInfoDao()
                val queryResult = memberInfoDao.queryAll(
                    memberIds = requestIds,
                    nowTime = timeNow
                )
                val cacheResult = queryResult.map { it.memberId }

                // Only ids with no cached row go to the web; for example, if [5, 7] is requested
                // and only 5 is cached, the web gets [7].
                val requestFromWeb = if (cacheResult.containsAll(requestIds)) {
                    emptyList()
                } else {
                    requestIds.filterNot { it in cacheResult }
                }

                // When every id is cached, the result returns with no network call.
                if (requestFromWeb.isEmpty()) {
                    return@runCatching queryResult
                }

                val memberInfoResult = profileWeb.getOtherMemberProfiles(requestFromWeb) {
                    id
                    nickname
                    // getOrThrow turns a web failure into an exception, so runCatching returns a
                    // failed Result and nothing is inserted.
                    image
                }.getOrThrow()

                insertToDataBase(memberInfoResult)

                // The second read merges cached and fresh rows, using the timeNow taken before the
                // fetch.
                memberInfoDao.queryAll(
                    memberIds = requestIds,
                    nowTime = timeNow
                )
            }
        }
    }

    /**
     * 暫存到 Room
     */
    internal suspend fun insertToDataBase(memberInfoData: List<OtherMemberProfile>) {
        // NonCancellable lets the write finish even if the caller is cancelled.
        withContext(NonCancellable + dispatcherProvider.compute()) {
            val defaultExpiredTime = getMemberExpiredTime()

            // Profiles without an id are dropped, a missing nickname or image is stored as an
            // empty string, and all rows share one expiry.
            val memberInfoEntity = memberInfoData.mapNotNull { member ->
                MemberInfoEntity(
                    memberId = member.id ?: return@mapNotNull null,
                    nickname = member.nickname.orEmpty(),
                    avatarImage = member.image.orEmpty(),
                    expiredTime = defaultExpiredTime
                )
            }

            // The DAO is skipped when there is nothing to insert.
            if (memberInfoEntity.isNotEmpty()) {
                val memberInfoDao = communityDatabase.memberInfoDao()
                memberInfoDao.insert(*memberInfoEntity.toTypedArray())
            }
        }
    }

    private fun getMemberExpiredTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = calendar.timeInMillis + DEFAULT_CACHE_DATE_RANGE
        return calendar.timeInMillis
    }
}
