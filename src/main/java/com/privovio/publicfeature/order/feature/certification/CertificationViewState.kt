/*
 * Models every state the certification screen can show: the phone being verified, OTP sending,
 * checking and expiry, loading, failure and success.
 */
package com.privovio.publicfeature.order.feature.certification

/**
 * CertificationScreen 上所有 View 出現的狀態
 */
sealed class CertificationViewState {
    data class Prepared(
        val phone: String,
    ) : CertificationViewState()

    data class AccountLocked(val msg: String) : CertificationViewState()
    data class InvalidUser(val msg: String) : CertificationViewState()
    data class NotAllowOTPSend(val msg: String) : CertificationViewState()
    data class OTPSendFail(val msg: String) : CertificationViewState()
    object OTPSent : CertificationViewState()
    data class OTPInvalid(val msg: String) : CertificationViewState()
    object OTPExpired : CertificationViewState()
    /**
     * Carries the raw throwable, while the other error states carry only a message string.
     */
    data class Fail(val throwable: Throwable) : CertificationViewState()
    object Loading : CertificationViewState()
    object Success : CertificationViewState()
}
