/*
 * Declares the suspend contract for sending, verifying and looking up one-time codes; each call
 * takes a request data class and wraps its response in a Kotlin Result, so callers must handle
 * failure. Sending and phone lookup both take identity card plus birthday, while verification
 * takes identity card plus the code.
 */
package com.privovio.pocket_domain.tw.repository.otp

import com.privovio.pocket_domain.tw.repository.otp.getotp.data.TwRepoGetOtpReq
import com.privovio.pocket_domain.tw.repository.otp.getotp.data.TwRepoGetOtpRes
import com.privovio.pocket_domain.tw.repository.otp.getuserphone.data.TwRepoGetOtpUserCellphoneReq
import com.privovio.pocket_domain.tw.repository.otp.getuserphone.data.TwRepoGetOtpUserCellphoneRes
import com.privovio.pocket_domain.tw.repository.otp.verifyotp.data.TwRepoVerifyOtpReq
import com.privovio.pocket_domain.tw.repository.otp.verifyotp.data.TwRepoVerifyOtpRes

interface TwOtpRepository {

    /**
     * 向指定cellphone發送OTP驗證碼.
     */
    suspend fun getOtp(
        request: TwRepoGetOtpReq
    ): Result<TwRepoGetOtpRes>

    /**
     * 驗證OTP.
     */
    suspend fun verifyOtp(
        request: TwRepoVerifyOtpReq
    ): Result<TwRepoVerifyOtpRes>

    /**
     * 取得OTP驗證phone.
     */
    suspend fun getOtpUserCellphone(
        request: TwRepoGetOtpUserCellphoneReq
    ): Result<TwRepoGetOtpUserCellphoneRes>
}
