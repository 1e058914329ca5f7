package com.privovio.backend2.profile.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * Member profile services, at the manager's global domain.
 */
interface ProfileWeb {

    val manager: GlobalBackend2Manager

    /**
     * Sends a verification code by SMS to [phone] (with its country code).
     */
    suspend fun sendVerificationSms(
        phone: String,
        domain: String = manager.globalDomainUrl,
        url: String = "${domain}MemberProfile/api/Cellphone/VerificationSms"
    ): Result<Unit>

    /**
     * Links [phone] to the member when [verifyCode] is the one sent to it.
     */
    suspend fun linkPhone(
        verifyCode: String,
        phone: String,
        domain: String = manager.globalDomainUrl,
        url: String = "${domain}MemberProfile/api/Cellphone/Link"
    ): Result<Unit>
}
