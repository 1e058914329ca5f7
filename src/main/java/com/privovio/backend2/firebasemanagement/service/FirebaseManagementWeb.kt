/*
 * Defines the wrapper API whose default arguments build each request URL from the domain held by
 * the manager's setting adapter. Callers may keep the defaults, pass another domain, or pass a
 * whole url.
 */
package com.privovio.backend2.firebasemanagement.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.firebasemanagement.service.api.getcustomdimension.GetCustomDimensionResponseBody
import com.privovio.backend2.firebasemanagement.service.api.remoteconfig.GetRemoteConfigResponseBody

interface FirebaseManagementWeb {

    val manager: GlobalBackend2Manager

    suspend fun getCustomDimension(
        domain: String = manager.firebaseManagementSettingAdapter.domain,
        url: String = "${domain}FirebaseManagementAPI/external/customdimension"
    ): Result<GetCustomDimensionResponseBody>

    suspend fun getRemoteConfig(
        projectId: String,
        domain: String = manager.firebaseManagementSettingAdapter.domain,
        url: String = "${domain}FirebaseManagementAPI/external/projects/$projectId/remoteconfig"
    ): Result<GetRemoteConfigResponseBody>
}
