/*
 * Fetches an access token for CommonMobileDataSource callers by delegating to the injected
 * CommonWeb service.
 */
package com.privovio.community.source.remote.service.mobile.common

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

class RemoteCommonMobileDataSource(
    private val service: CommonWeb
) : CommonMobileDataSource {

    override suspend fun getAccessToken(): Result<GetAccessToken> {
        // The service's Result passes through unchanged, with no retry or error mapping here.
        return service.getAccessToken()
    }
}
