/*
 * Adapts domain OTP requests to the shared remote OTP data source and maps its replies back into
 * domain response types. Each of the three methods copies request fields into the remote request
 * type, calls the matching remote method and converts a successful Result with mapCatching. The
 * class holds no state beyond the injected data source, and the methods need no call order between
 * them.
 */
package com.privovio.pocket_data.sb.repository.otp

import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneReq
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpReq
import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpReq
import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpRes
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneReq
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneRes
import com.privovio.pocket_domain.sb.repository.otp.verifyotp.data.SbRepoVerifyOtpReq
import com.privovio.pocket_domain.sb.repository.otp.verifyotp.data.SbRepoVerifyOtpRes

class SbOtpRepositoryImpl(
    private val remoteDataSource: OtpRemoteDataSource
) : SbOtpRepository {

    override suspend fun getOtpUserCellphone(request: SbRepoGetOtpUserCellphoneReq): Result<SbRepoGetOtpUserCellphoneRes> {
        // The remote request is built from the identity card and the birthday alone.
        val getOtpUserCellphoneReq = GetOtpUserCellphoneReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )

        // mapCatching runs only on success, so a remote failure is returned unchanged. An
        // exception thrown while building the domain response is caught and returned as a failed
        // Result.
        return remoteDataSource.getOtpUserCellphone(getOtpUserCellphoneReq)
            .mapCatching {
                SbRepoGetOtpUserCellphoneRes(
                    cellphone = it.cellphone
                )
            }
    }

    override suspend fun getOtp(request: SbRepoGetOtpReq): Result<SbRepoGetOtpRes> {
        val getOtpReq = GetOtpReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )

        return remoteDataSource.getOtp(getOtpReq)
            .mapCatching {
                // The expiry and resend seconds are copied as received, with no unit conversion or
                // range check here.
                SbRepoGetOtpRes(
                    cellphone = it.cellphone,
                    expiredSecond = it.expiredSecond,
                    reSendSecond = it.reSendSecond
                )
            }
    }

    override suspend fun verifyOtp(request: SbRepoVerifyOtpReq): Result<SbRepoVerifyOtpRes> {
        // Verification sends the identity card and the entered OTP. The birthday used when
        // requesting the code is not sent.
        val verifyOtpReq = VerifyOtpReq(
            identityCard = request.identityCard,
            otp = request.otp
        )

        return remoteDataSource.verifyOtp(verifyOtpReq)
            .mapCatching {
                SbRepoVerifyOtpRes(
                    cellphone = it.cellphone
                )
            }
    }
}
