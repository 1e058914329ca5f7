/*
 * Declares the contract for creating a channel redirect link from a repository-level request, with
 * the outcome wrapped in a Result and the call made from a coroutine.
 */
package com.privovio.publicfeature.datacenter.repository.onelink

import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoCreateChannelRedirectLinkRequest
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoCreateChannelRedirectLinkResponse

interface OneLinkRepository {
    suspend fun createChannelRedirectLink(
        request: RepoCreateChannelRedirectLinkRequest
    ): Result<RepoCreateChannelRedirectLinkResponse>
}
