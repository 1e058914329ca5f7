/*
 * Contract for uploading log entries, with the endpoint built from the manager's logger setting
 * unless the caller passes domain or url.
 */
package com.privovio.backend2.frontendlogger.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.frontendlogger.service.api.LogRequestBody

/**
 * 上傳前端 api 紀錄
 */
interface FrontEndLoggerWeb {

    /**
     * The default domain is read from this on every call that leaves domain out.
     */
    val manager: GlobalBackend2Manager

    /**
     * 上傳 [requestBodies]
     */
    suspend fun log(
        requestBodies: List<LogRequestBody>,
        domain: String = manager.frontEndLoggerSettingAdapter.domain,
        url: String = domain + "FrontEndLoggerService/Log"
    ): Result<Unit>
}
