/*
 * Declares the remote calls behind the OTP flow: requesting a code, verifying it, and finding a
 * user's cellphone from identity data, each reporting failure through Result instead of throwing.
 */
package com.privovio.pocket_data.common.repository.otp.remote

import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpRes
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneReq
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneRes
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpRes

interface OtpRemoteDataSource {
    suspend fun getOtp(request: GetOtpReq): Result<GetOtpRes>
    suspend fun verifyOtp(request: VerifyOtpReq): Result<VerifyOtpRes>
    /**
     * Takes an identity card and birthday and answers with the matching cellphone.
     */
    suspend fun getOtpUserCellphone(request: GetOtpUserCellphoneReq): Result<GetOtpUserCellphoneRes>
}
