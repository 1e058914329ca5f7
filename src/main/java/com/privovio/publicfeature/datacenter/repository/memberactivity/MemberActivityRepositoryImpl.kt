/*
 * Adapts the member-activity web service to the repository interface, running each call on the IO
 * dispatcher and mapping service responses into repository result types. Both methods keep
 * failures inside Result: a failed web call passes through, and an exception thrown while mapping
 * becomes a failure through mapCatching.
 */
package com.privovio.publicfeature.datacenter.repository.memberactivity

import com.privovio.backend2.memberactivity.service.MemberActivityWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoGetMemberLoginTagsRequest
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoMemberLoginTagRes
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoMemberLoginTagsRes
import kotlinx.coroutines.withContext

class MemberActivityRepositoryImpl(
    private val memberActivityWeb: MemberActivityWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : MemberActivityRepository {

    override suspend fun getMemberLoginTag(): Result<RepoMemberLoginTagRes> {
        // The dispatcher comes from the constructor, so a caller can pass its own provider instead
        // of DefaultDispatcherProvider.
        return withContext(dispatcherProvider.io()) {
            memberActivityWeb.getMemberLoginTag().mapCatching {
                RepoMemberLoginTagRes(
                    firstLoginTimeInMillis = it.firstLoginTimeInMillis,
                    lastLoginTimeInMillis = it.lastLoginTimeInMillis
                )
            }
        }
    }

    override suspend fun getMemberLoginTags(request: RepoGetMemberLoginTagsRequest): Result<List<RepoMemberLoginTagsRes>> {
        return withContext(dispatcherProvider.io()) {
            // Entries with a null appId are dropped instead of failing the whole result; for
            // example, three bodies where one lacks an appId give a list of two.
            memberActivityWeb.getMemberLoginTags(request.appIds).mapCatching { bodies ->
                bodies.mapNotNull { body ->
                    val appId = body.appId ?: return@mapNotNull null
                    RepoMemberLoginTagsRes(
                        firstLoginTimeInMillis = body.firstLoginTimeInMillis,
                        lastLoginTimeInMillis = body.lastLoginTimeInMillis,
                        appId = appId
                    )
                }
            }
        }
    }
}
