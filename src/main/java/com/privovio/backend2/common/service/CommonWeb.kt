/*
 * Declares the access-token call. Left to its defaults, the url is the common adapter's domain
 * plus CommonService/AccessToken, read from manager on each call.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

/**
 * 共用 api
 */
interface CommonWeb {

    val manager: GlobalBackend2Manager

    /**
     * 取得網頁登入用的 access token
     */
    suspend fun getAccessToken(
        domain: String = manager.commonSettingAdapter.domain,
        url: String = domain + "CommonService/AccessToken"
    ): Result<GetAccessToken>
}
