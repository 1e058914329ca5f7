package com.privovio.backend2.profile.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Sends the calls with the member's bearer token; a 400 comes back as a failed Result holding the
 * server's ServerException.
 */
internal class ProfileWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: ProfileService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ProfileWeb {

    override suspend fun sendVerificationSms(phone: String, domain: String, url: String): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.sendVerificationSms(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = SendVerificationSmsRequestBody(cellphone = phone)
                ).handleNoContent(gson)
            }
        }

    override suspend fun linkPhone(verifyCode: String, phone: String, domain: String, url: String): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.linkPhone(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = LinkPhoneRequestBody(code = verifyCode, cellphone = phone)
                ).handleNoContent(gson)
            }
        }
}
