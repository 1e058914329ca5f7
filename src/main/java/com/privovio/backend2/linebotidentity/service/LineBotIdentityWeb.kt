/*
 * Binding API that returns Result values; default arguments build each URL from the manager's
 * adapter domain, so callers normally pass nothing.
 */
package com.privovio.backend2.linebotidentity.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.linebotidentity.service.api.getbindingstatus.GetBindingStatusResponseBody
import com.privovio.backend2.linebotidentity.service.api.postbindingverificationcode.PostBindingVerificationCodeResponseBody

interface LineBotIdentityWeb {

    /**
     * The defaults read this at every call; an explicit url makes the domain argument irrelevant.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取綁定狀態
     */
    suspend fun getBindingStatus(
        domain: String = manager.lineBotIdentitySettingAdapter.domain,
        url: String = domain + "LineBotIdentityService/bind/status",
    ): Result<GetBindingStatusResponseBody>

    /**
     * 取得綁定碼
     */
    suspend fun postBindingVerificationCode(
        domain: String = manager.lineBotIdentitySettingAdapter.domain,
        url: String = domain + "LineBotIdentityService/bind",
    ): Result<PostBindingVerificationCodeResponseBody>
}
