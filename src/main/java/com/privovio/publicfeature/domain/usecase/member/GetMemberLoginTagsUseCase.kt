/*
 * Fetches login tags for a set of app ids from the member activity repository and reshapes them
 * into a map from app id to MemberLoginTag. The work runs on the compute dispatcher, and
 * repository failures and thrown exceptions come back as a failed Result instead of escaping.
 * Millisecond timestamps are converted with taiwanTime, and absent timestamps stay null.
 */
package com.privovio.publicfeature.domain.usecase.member

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.memberactivity.MemberActivityRepository
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoGetMemberLoginTagsRequest
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.withContext

class GetMemberLoginTagsUseCase(
    private val memberActivityRepository: MemberActivityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val appIds: List<Int>
    )

    data class Response(
        val loginTags: Map<Int, MemberLoginTag>
    )

    data class MemberLoginTag(
        val firstLoginTime: Calendar?,
        val lastLoginTime: Calendar?,
        val isRegistered: Boolean
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed repository Result so that runCatching turns it into a
            // failure of this use case.
            runCatching {
                val apiResponses = memberActivityRepository.getMemberLoginTags(
                    RepoGetMemberLoginTagsRequest(
                        request.appIds
                    )
                ).getOrThrow()
                val loginTags = mutableMapOf<Int, MemberLoginTag>()

                // A later record with the same appId overwrites an earlier one, and requested ids
                // the repository does not return are simply missing from the map.
                apiResponses.forEach {
                    val firstLoginTime = it.firstLoginTimeInMillis?.taiwanTime
                    val lastLoginTime = it.lastLoginTimeInMillis?.taiwanTime
                    // Registration depends only on the first login time, so a record with a last
                    // login time but no first login time gives isRegistered = false.
                    loginTags[it.appId] = MemberLoginTag(
                        firstLoginTime = firstLoginTime,
                        lastLoginTime = lastLoginTime,
                        isRegistered = it.firstLoginTimeInMillis != null
                    )
                }

                Response(
                    loginTags = loginTags
                )
            }
        }
    }
}
