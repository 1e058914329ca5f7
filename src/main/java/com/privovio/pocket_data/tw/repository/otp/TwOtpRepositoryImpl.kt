/*
 * Implements TwOtpRepository by copying each domain request into its remote request type, awaiting
 * OtpRemoteDataSource, and mapping the remote reply back to a domain response. All three methods
 * share one shape: they build the remote request, call the data source, then fold its Result so
 * that successes are mapped and failures pass through untouched. The class keeps no state between
 * calls; it only holds the data source.
 */
package com.privovio.pocket_data.tw.repository.otp

import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneReq
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpReq
import com.privovio.pocket_domain.tw.repository.otp.TwOtpRepository
import com.privovio.pocket_domain.tw.repository.otp.getotp.data.TwRepoGetOtpReq
import com.privovio.pocket_domain.tw.repository.otp.getotp.data.TwRepoGetOtpRes
import com.privovio.pocket_domain.tw.repository.otp.getuserphone.data.TwRepoGetOtpUserCellphoneReq
import com.privovio.pocket_domain.tw.repository.otp.getuserphone.data.TwRepoGetOtpUserCellphoneRes
import com.privovio.pocket_domain.tw.repository.otp.verifyotp.data.TwRepoVerifyOtpReq
import com.privovio.pocket_domain.tw.repository.otp.verifyotp.data.TwRepoVerifyOtpRes

internal class TwOtpRepositoryImpl(
    private val remoteDataSource: OtpRemoteDataSource
) : TwOtpRepository {
    /**
     * Sends identityCard and birthday, and keeps only the cellphone from the remote reply.
     */
    override suspend fun getOtpUserCellphone(request: TwRepoGetOtpUserCellphoneReq): Result<TwRepoGetOtpUserCellphoneRes> {
        val remoteReq = GetOtpUserCellphoneReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )
        // A failed remote Result is rebuilt around the same throwable, so callers see the data
        // source's original error. Any exception thrown while building the domain response is also
        // turned into a failure by runCatching.
        return remoteDataSource.getOtpUserCellphone(request = remoteReq)
            .fold(
                onSuccess = { remoteRes ->
                    runCatching {
                        TwRepoGetOtpUserCellphoneRes(
                            cellphone = remoteRes.cellphone
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
    }

    /**
     * Uses the same identity fields as the cellphone lookup, but carries over the expiry and
     * resend timings along with the cellphone.
     */
    override suspend fun getOtp(request: TwRepoGetOtpReq): Result<TwRepoGetOtpRes> {
        val remoteReq = GetOtpReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )
        return remoteDataSource.getOtp(request = remoteReq)
            .fold(
                onSuccess = { remoteRes ->
                    runCatching {
                        // The timing values are copied as given, with no conversion or range check
                        // here.
                        TwRepoGetOtpRes(
                            cellphone = remoteRes.cellphone,
                            expiredSecond = remoteRes.expiredSecond,
                            reSendSecond = remoteRes.reSendSecond
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
    }

    /**
     * Verification sends identityCard together with the entered otp in place of birthday; on
     * success it returns only the cellphone.
     */
    override suspend fun verifyOtp(request: TwRepoVerifyOtpReq): Result<TwRepoVerifyOtpRes> {
        val remoteReq = VerifyOtpReq(
            identityCard = request.identityCard,
            otp = request.otp
        )
        // Failures follow the same rule as the other two methods: a failed remote Result is
        // returned with its throwable unchanged.
        return remoteDataSource.verifyOtp(request = remoteReq)
            .fold(
                onSuccess = { remoteRes ->
                    runCatching {
                        TwRepoVerifyOtpRes(
                            cellphone = remoteRes.cellphone
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
    }
}
