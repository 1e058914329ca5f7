/*
 * Declares a single suspend call that fetches an access token wrapped in a Result.
 */
package com.privovio.community.source.remote.service.mobile.common

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken

interface CommonMobileDataSource {
    suspend fun getAccessToken(): Result<GetAccessToken>
}
