package com.privovio.publicfeature.datacenter.repository.memberactivity

import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoGetMemberLoginTagsRequest
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoMemberLoginTagRes
import com.privovio.publicfeature.datacenter.repository.memberactivity.data.RepoMemberLoginTagsRes

/**
 * Both calls return Result rather than throwing. getMemberLoginTags can return fewer entries than
 * requested, because entries without an appId are dropped.
 */
interface MemberActivityRepository {

    /**
     * Get membership activity login tags
     *
     * @return [RepoMemberLoginTagRes]
     */
    suspend fun getMemberLoginTag(): Result<RepoMemberLoginTagRes>

    /**
     * Get the time when the member logged into the app/site
     *
     * Only entries with an appId are returned
     *
     * @param request [RepoGetMemberLoginTagsRequest]
     *
     * @return List<[RepoMemberLoginTagsRes]>
     */
    suspend fun getMemberLoginTags(request: RepoGetMemberLoginTagsRequest): Result<List<RepoMemberLoginTagsRes>>
}
