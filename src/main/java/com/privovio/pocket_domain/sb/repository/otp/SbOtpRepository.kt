/*
 * Declares the suspend operations behind an OTP check. Each one takes a request object and returns
 * a Kotlin Result, which the caller must unwrap to handle success or failure. The documented order
 * is getOtp first, using the identity card and birthday, then verifyOtp with the same identity
 * card and the entered code. getOtpUserCellphone looks up the bound phone on its own.
 */
package com.privovio.pocket_domain.sb.repository.otp

import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpReq
import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpRes
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneReq
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneRes
import com.privovio.pocket_domain.sb.repository.otp.verifyotp.data.SbRepoVerifyOtpReq
import com.privovio.pocket_domain.sb.repository.otp.verifyotp.data.SbRepoVerifyOtpRes

interface SbOtpRepository {

    /**
     * 取得 OTP Token 後 , 使用者將 OTP 輸入
     */
    suspend fun verifyOtp(
        request: SbRepoVerifyOtpReq
    ): Result<SbRepoVerifyOtpRes>

    /**
     * 取得 User 綁定的電話號碼
     */
    suspend fun getOtpUserCellphone(request: SbRepoGetOtpUserCellphoneReq): Result<SbRepoGetOtpUserCellphoneRes>

    /**
     * 第 1 步
     * 取得 OTP 驗證資訊
     */
    suspend fun getOtp(request: SbRepoGetOtpReq): Result<SbRepoGetOtpRes>
}
