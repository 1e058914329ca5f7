package com.privovio.backend2.common.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

/**
 * Common member services, at the manager's global domain.
 */
interface CommonWeb {

    val manager: GlobalBackend2Manager

    /**
     * A web access token for the signed-in member.
     */
    suspend fun getAccessToken(
        domain: String = manager.globalDomainUrl,
        url: String = "${domain}MobileService/api/AccessToken"
    ): Result<GetAccessToken>
}
