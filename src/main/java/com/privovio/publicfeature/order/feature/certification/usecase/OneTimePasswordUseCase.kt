/*
 * Runs three one-time-password steps (cellphone lookup, sending a code, verifying a code). Each
 * step first fetches the current user's identity card number, then calls the matching domain use
 * case. Each public method returns a Result, so a failure in either call comes back as a failure
 * value instead of being thrown.
 */
package com.privovio.publicfeature.order.feature.certification.usecase

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUserCellphoneUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwVerifyOtpUseCase

class OneTimePasswordUseCase(
    private val getOtpUseCase: TwGetOtpUseCase,
    private val getUserCellphoneUseCase: TwGetOtpUserCellphoneUseCase,
    private val verifyOtpUseCase: TwVerifyOtpUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase,
) {
    /**
     * getOrThrow turns a failed call into an exception, which runCatching then returns as this
     * method's failure.
     */
    suspend fun getCellphone(birthday: String) = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        getUserCellphoneUseCase.invoke(
            TwGetOtpUserCellphoneUseCase.Request(
                identityCard = identityCardNumber,
                birthday = birthday
            )
        ).getOrThrow()
    }

    suspend fun send(birthday: String) = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        getOtpUseCase.invoke(
            TwGetOtpUseCase.Request(
                identityCard = identityCardNumber,
                birthday = birthday
            )
        ).getOrThrow()
    }

    /**
     * Verification pairs the identity card with the entered code; no birthday is sent.
     */
    suspend fun verify(password: String) = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        verifyOtpUseCase.invoke(
            TwVerifyOtpUseCase.Request(
                identityCard = identityCardNumber,
                otp = password
            )
        ).getOrThrow()
    }

    /**
     * The user info is fetched again on every call, and a failed lookup throws, so the OTP call is
     * skipped.
     */
    private suspend fun getIdentityCardNumber(): String {
        return getUserUseCase.invoke()
            .getOrThrow()
            .identityCard
    }
}
