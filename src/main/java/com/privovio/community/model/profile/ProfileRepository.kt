/*
 * Declares the lookup of member info for a batch of member ids, answered as a single Result
 * holding MemberInfoEntity rows.
 */
package com.privovio.community.model.profile

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.memberinfo.MemberInfoEntity
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

interface ProfileRepository {
    /**
     * The whole batch succeeds or fails as one Result, so a failure does not say which id caused
     * it.
     */
    suspend fun getMemberInfo(memberIds: List<Long>): Result<List<MemberInfoEntity>>
}
