/*
 * Reaches the gateway through the connector from SbGatewayAdapter for three one-time-password
 * steps: looking up the cellphone on record for an ID and birthday, asking for a code to be sent,
 * and checking a code the user entered. Each public method switches to the IO dispatcher and wraps
 * all work in runCatching, so failed require checks, connector errors, timeouts and server
 * rejections all come back as a failed Result instead of being thrown. The flow is always: get the
 * connector, validate input, build a packet stamped with the connector's next sequence number,
 * then suspend until the packet callback resumes the coroutine or the timeout helper ends it. The
 * companion codes pick the error-code prefix and timeout message for each step.
 */
package com.privovio.pocket_data.sb.repository.otp.remote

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
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendCheckUserPacket
import com.garlelio.gatewayconnector.ext.sendSendOTPPacket
import com.garlelio.gatewayconnector.ext.sendVerifyOTPPacket
import kotlinx.coroutines.withContext
import pkts.CheckUserPacket
import pkts.CheckUserResultPacket
import pkts.SendOTPPacket
import pkts.SendOTPResultPacket
import pkts.VerifyOTPPacket
import pkts.VerifyOTPResultPacket
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * SB實作
 */
internal class SbOtpRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OtpRemoteDataSource {
    /**
     * The return type is inferred as Result<GetOtpUserCellphoneRes> from runCatching wrapping the
     * lookup helper.
     */
    override suspend fun getOtpUserCellphone(request: GetOtpUserCellphoneReq) =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The connector is fetched before validation, so a failure to obtain it is
                // reported even when the input is also invalid.
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                // check 參數
                require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                // The birthday must pass isDateFormatValid with the yyyyMMdd pattern, for example
                // "19900101"; a failed require throws IllegalArgumentException with this message,
                // which runCatching turns into a failed Result.
                require(request.birthday.isDateFormatValid("yyyyMMdd")) { "生日格式錯誤，應使用yyyyMMdd" }
                // create packet
                val requestPacket = CheckUserPacket().apply {
                    // Each packet takes its sequence value from the same connector it is sent on.
                    m_seq = gatewayConnector.nextSeq
                    m_idno = request.identityCard
                    m_bdate = request.birthday
                }
                // wait getOtpUserCellphoneRes from coroutine
                gatewayConnector.sendGetUserCellphoneRequest(
                    requestPacket = requestPacket
                )
            }
        }

    /**
     * 透過coroutine等待getOtpUserCellphone回應
     */
    private suspend fun GatewayConnector.sendGetUserCellphoneRequest(
        requestPacket: CheckUserPacket
    ): GetOtpUserCellphoneRes {
        // The coroutine stays suspended until the callback below calls resume or
        // resumeWithException, or until the timeout helper ends the wait; the timeout error is
        // built from CHECK_USER_CODE.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(CHECK_USER_CODE),
            getCMoneyTimeoutExceptionString(CHECK_USER_CODE)
        ) { contin ->
            sendCheckUserPacket(
                checkUserPacket = requestPacket,
                onPacketResult = { responsePacket ->
                    if (responsePacket.m_code == "0") {
                        // The string "0" is the only response code treated as success.
                        contin.resume(responsePacket.mapToResponse())
                    } else {
                        // Any other code, such as "1", becomes a ServerException that carries the
                        // server's own code and message, and the caller's runCatching turns it
                        // into a failed Result.
                        contin.resumeWithException(
                            PocketException.ServerException(
                                responsePacket.m_code,
                                responsePacket.m_msg
                            )
                        )
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * 轉換成model
     */
    private fun CheckUserResultPacket.mapToResponse(): GetOtpUserCellphoneRes {
        // Only the mobile number is taken from the result packet.
        return GetOtpUserCellphoneRes(
            cellphone = m_mobile
        )
    }

    /**
     * Uses the same validation as the cellphone lookup, but sends a SendOTPPacket and waits for
     * its result under SEND_OTP_CODE.
     */
    override suspend fun getOtp(request: GetOtpReq): Result<GetOtpRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            // check 參數
            require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
            // The birthday uses the same yyyyMMdd check as in getOtpUserCellphone, so both calls
            // accept the same input.
            require(request.birthday.isDateFormatValid("yyyyMMdd")) { "生日格式錯誤，應使用yyyyMMdd" }
            // create packet
            val requestPacket = SendOTPPacket().apply {
                // Like the other requests, the sequence number is read from the connector when the
                // packet is built.
                m_seq = gatewayConnector.nextSeq
                m_idno = request.identityCard
                m_bdate = request.birthday
            }
            // wait getOtpRes from coroutine
            gatewayConnector.sendGetOtpRequest(
                requestPacket = requestPacket
            )
        }
    }

    /**
     * 透過coroutine等待getOtp回應
     */
    private suspend fun GatewayConnector.sendGetOtpRequest(
        requestPacket: SendOTPPacket
    ): GetOtpRes {
        // The timeout error code and message are built from SEND_OTP_CODE, so a timeout here can
        // be told apart from one in the other two steps.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(SEND_OTP_CODE),
            getCMoneyTimeoutExceptionString(SEND_OTP_CODE)
        ) { contin ->
            sendSendOTPPacket(
                sendOTPPacket = requestPacket,
                onPacketResult = { responsePacket ->
                    if (responsePacket.m_code == "0") {
                        // On success the result packet is mapped to GetOtpRes before resuming.
                        contin.resume(responsePacket.mapToResponse())
                    } else {
                        contin.resumeWithException(
                            PocketException.ServerException(
                                responsePacket.m_code,
                                responsePacket.m_msg
                            )
                        )
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * 轉換成model
     */
    private fun SendOTPResultPacket.mapToResponse(): GetOtpRes {
        // The expiry and resend waits are copied from m_exsecs and m_resecs without conversion.
        return GetOtpRes(
            cellphone = m_mobile,
            expiredSecond = m_exsecs,
            reSendSecond = m_resecs
        )
    }

    /**
     * Verification needs the ID and the entered code but not the birthday.
     */
    override suspend fun verifyOtp(request: VerifyOtpReq): Result<VerifyOtpRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            // check 參數
            require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
            // An empty code is rejected before anything is sent to the gateway.
            require(request.otp.isNotEmpty()) { "請輸入正確的驗證碼" }
            // create packet
            val requestPacket = VerifyOTPPacket().apply {
                m_seq = gatewayConnector.nextSeq
                m_idno = request.identityCard
                m_otp = request.otp
            }
            // wait verifyOtpRes from coroutine
            gatewayConnector.sendVerifyOtpRequest(
                requestPacket = requestPacket
            )
        }
    }

    /**
     * 透過coroutine等待verifyOtp回應
     */
    private suspend fun GatewayConnector.sendVerifyOtpRequest(
        requestPacket: VerifyOTPPacket
    ): VerifyOtpRes {
        // Waits under VERIFY_OTP_CODE in the same way as the other two steps.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(VERIFY_OTP_CODE),
            getCMoneyTimeoutExceptionString(VERIFY_OTP_CODE)
        ) { contin ->
            sendVerifyOTPPacket(
                verifyOTPPacket = requestPacket,
                onPacketResult = { responsePacket ->
                    try {
                        // Only this callback wraps its work in try/catch, so an exception raised
                        // while checking or mapping the result packet is passed to the waiting
                        // coroutine instead of escaping into the connector's callback.
                        if (responsePacket.m_code == "0") {
                            contin.resume(responsePacket.mapToResponse())
                        } else {
                            contin.resumeWithException(
                                PocketException.ServerException(
                                    responsePacket.m_code,
                                    responsePacket.m_msg
                                )
                            )
                        }
                    }
                    catch (e: Exception) {
                        // The caught exception is passed on unchanged, so the caller's Result
                        // holds the original exception type.
                        contin.resumeWithException(e)
                    }

                },
                encrypt = true
            )
        }
    }

    /**
     * 轉換成model
     */
    private fun VerifyOTPResultPacket.mapToResponse(): VerifyOtpRes {
        // As with the cellphone lookup, only the mobile number is returned.
        return VerifyOtpRes(
            cellphone = m_mobile
        )
    }

    /**
     * Each code is passed to createPrefixErrorCode and getCMoneyTimeoutExceptionString, giving
     * each step its own error prefix and timeout message.
     */
    companion object {
        const val CHECK_USER_CODE = "214"
        const val SEND_OTP_CODE = "215"
        const val VERIFY_OTP_CODE = "216"
    }
}
