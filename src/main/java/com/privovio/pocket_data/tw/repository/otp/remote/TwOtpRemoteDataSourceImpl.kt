/*
 * Wraps the gateway connector's callback-based identity check, OTP send and OTP verify calls as
 * suspend functions that return Result. Each public method switches to the IO dispatcher,
 * validates the request, builds a packet with the connector's next sequence number and then
 * suspends in a private sender until the gateway callback resumes it. A result code of "0" maps
 * the reply packet to a response model; any other code becomes a ServerException. Validation
 * failures and callback exceptions both end up as Result.failure through runCatching.
 */
package com.privovio.pocket_data.tw.repository.otp.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.extension.isDateFormatValid
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.common.repository.otp.remote.OtpRemoteDataSource
import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.getotp.data.GetOtpRes
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneReq
import com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data.GetOtpUserCellphoneRes
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpReq
import com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data.VerifyOtpRes
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendCheckUserPacket
import com.garlelio.gatewayconnector.ext.sendSendOTPPacket
import com.garlelio.gatewayconnector.ext.sendVerifyOTPPacket

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.withContext

import pkts.CheckUserPacket
import pkts.CheckUserResultPacket
import pkts.SendOTPPacket
import pkts.SendOTPResultPacket
import pkts.VerifyOTPPacket
import pkts.VerifyOTPResultPacket

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so tests can pass their own
 * dispatchers without changing the gateway adapter.
 */
class TwOtpRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OtpRemoteDataSource {

    /**
     * The connector is fetched before validation, so a failure inside getGatewayConnector is also
     * returned as a failure.
     */
    override suspend fun getOtpUserCellphone(request: GetOtpUserCellphoneReq): Result<GetOtpUserCellphoneRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            // region 參數檢查
            request.identityCard.run {
                // A failed require throws IllegalArgumentException with this message, and
                // runCatching turns it into Result.failure, so no packet is sent for a blank ID.
                require(this.isNotEmpty()) {
                    "請輸入正確的身份證號碼"
                }
            }
            request.birthday.run {
                // The birthday must already be an eight-digit yyyyMMdd string such as "19900131";
                // a value like "1990-01-31" is rejected here before any network call.
                require(this.isDateFormatValid("yyyyMMdd")) {
                    "生日格式錯誤，應使用yyyyMMdd"
                }
            }
            // endregion

            val pkts = CheckUserPacket().also {
                // Each packet takes a new sequence number from the same connector that will send
                // it.
                it.m_seq = gatewayConnector.nextSeq
                it.m_idno = request.identityCard
                it.m_bdate = request.birthday
            }

            // This suspends until the gateway callback resumes the continuation, and its return
            // value becomes the Result's success value.
            sendGetUserCellphoneRequest(gatewayConnector, pkts)
        }
    }

    /**
     * The error-code prefix and timeout message both come from CHECK_USER_CODE, so a timeout here
     * can be told apart from the other two calls.
     */
    private suspend fun sendGetUserCellphoneRequest(
        gatewayConnector: GatewayConnector,
        packet: CheckUserPacket
    ): GetOtpUserCellphoneRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(CHECK_USER_CODE),
        getCMoneyTimeoutExceptionString(CHECK_USER_CODE)
    ) {
        gatewayConnector.sendCheckUserPacket(packet, { checkUserRes ->
            if (checkUserRes.m_code == "0") {
                // Only the exact string "0" counts as success; any other code, including an empty
                // one, takes the error branch.
                it.resumeWith(Result.success(checkUserRes.mapToResponse()))
            } else {
                // The server's own code and message are kept, so callers can show the gateway's
                // reason rather than a generic error.
                val exception = PocketException.ServerException(
                    checkUserRes.m_code,
                    checkUserRes.m_msg
                )
                it.resumeWithException(exception)
            }
        }, true)
    }

    /**
     * Only the mobile number is taken from the check result; all other packet fields are dropped.
     */
    private fun CheckUserResultPacket.mapToResponse(): GetOtpUserCellphoneRes {
        return GetOtpUserCellphoneRes(
            cellphone = this.m_mobile
        )
    }

    /**
     * This follows the same steps as getOtpUserCellphone but sends a SendOTPPacket, so the same
     * identity card and birthday rules apply.
     */
    override suspend fun getOtp(request: GetOtpReq): Result<GetOtpRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            // region 參數檢查
            request.identityCard.run {
                require(this.isNotEmpty()) {
                    "請輸入正確的身份證號碼"
                }
            }
            request.birthday.run {
                require(this.isDateFormatValid("yyyyMMdd")) {
                    "生日格式錯誤，應使用yyyyMMdd"
                }
            }
            // endregion

            val packet = SendOTPPacket().also {
                it.m_seq = gatewayConnector.nextSeq
                it.m_idno = request.identityCard
                it.m_bdate = request.birthday
            }

            sendGetOtpRequest(gatewayConnector, packet)
        }
    }

    /**
     * SEND_OTP_CODE gives this call its own error prefix and timeout message.
     */
    private suspend fun sendGetOtpRequest(
        gatewayConnector: GatewayConnector,
        packet: SendOTPPacket
    ): GetOtpRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(SEND_OTP_CODE),
        getCMoneyTimeoutExceptionString(SEND_OTP_CODE)
    ) {
        gatewayConnector.sendSendOTPPacket(packet, { otpRes ->
            if (otpRes.m_code == "0") {
                it.resumeWith(Result.success(otpRes.mapToResponse()))
            } else {
                val exception = PocketException.ServerException(
                    otpRes.m_code,
                    otpRes.m_msg
                )
                it.resumeWithException(exception)
            }
        }, true)
    }

    /**
     * The expiry and resend intervals are copied as given; for example, m_exsecs of 300 with
     * m_resecs of 60 means the code lasts 300 seconds and a resend waits 60.
     */
    private fun SendOTPResultPacket.mapToResponse(): GetOtpRes {
        return GetOtpRes(
            cellphone = this.m_mobile,
            expiredSecond = this.m_exsecs,
            reSendSecond = this.m_resecs
        )
    }

    /**
     * Verification checks the OTP instead of the birthday and sends the identity card with the
     * entered code.
     */
    override suspend fun verifyOtp(request: VerifyOtpReq): Result<VerifyOtpRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            // region 參數檢查
            request.identityCard.run {
                require(this.isNotEmpty()) {
                    "請輸入正確的身份證號碼"
                }
            }
            request.otp.run {
                require(this.isNotEmpty()) {
                    "請輸入正確的驗證碼"
                }
            }
            // endregion

            val packet = VerifyOTPPacket().also {
                it.m_seq = gatewayConnector.nextSeq
                it.m_idno = request.identityCard
                it.m_otp = request.otp
            }

            sendVerifyOtpRequest(gatewayConnector, packet)
        }
    }

    private suspend fun sendVerifyOtpRequest(
        gatewayConnector: GatewayConnector,
        packet: VerifyOTPPacket
    ): VerifyOtpRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(VERIFY_OTP_CODE),
        getCMoneyTimeoutExceptionString(VERIFY_OTP_CODE)
    ) {
        // Unlike the other two senders, this callback catches exceptions from reading or mapping
        // the reply and resumes the coroutine with them, so they reach runCatching instead of
        // escaping into the connector's callback.
        gatewayConnector.sendVerifyOTPPacket(packet, { otpRes ->
            try {
                if (otpRes.m_code == "0") {
                    it.resumeWith(Result.success(otpRes.mapToResponse()))
                } else {
                    val exception = PocketException.ServerException(
                        otpRes.m_code,
                        otpRes.m_msg
                    )
                    it.resumeWithException(exception)
                }
            } catch (e: Exception) {
                it.resumeWithException(e)
            }
        }, true)
    }

    /**
     * Only the mobile number is returned on successful verification.
     */
    private fun VerifyOTPResultPacket.mapToResponse(): VerifyOtpRes {
        return VerifyOtpRes(
            cellphone = this.m_mobile
        )
    }

    /**
     * These codes are passed to createPrefixErrorCode and getCMoneyTimeoutExceptionString to label
     * each operation's errors.
     */
    companion object {
        const val CHECK_USER_CODE = "214"
        const val SEND_OTP_CODE = "215"
        const val VERIFY_OTP_CODE = "216"
    }
}
