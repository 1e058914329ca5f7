/*
 * Logs a user in to the TW gateway with an identity card. It first asks the gateway adapter to
 * connect, then watches the connect-status stream until it reports Connected or ConnectFail, and
 * only after Connected sends the login over the gateway connector and maps the returned packet
 * into a response. The password is sent as an MD5 hex digest. Exceptions raised anywhere in this
 * chain come back as a failed Result instead of being thrown to the caller. Logout only
 * disconnects the adapter.
 */
package com.privovio.pocket_data.tw.repository.login.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.model.adapter.connect.TwConnectReq
import com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus.TwConnectStatusRemoteDataSource
import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginReq
import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginRes
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pkts.LoginResultPacket

class TwLoginRemoteDataSourceImpl(
    private val manager: PocketModuleManager,
    private val gatewayAdapter: TwGatewayAdapter,
    private val connectionRemoteDataSource: TwConnectStatusRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwLoginRemoteDataSource {

    companion object {
        // request code
        const val LOGIN_CODE = "209"

        // 可下單
        private const val CAN_ORDER = 1
    }

    override suspend fun identityCardLogin(request: TwIdentityCardLoginReq): Result<TwIdentityCardLoginRes> {

        // The connect, the status wait and the login callback all run on the IO dispatcher.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Emits a single Unit only after connect returns, so the status stream is
                // subscribed to only once the connect has been issued.
                flow {
                    val connectReq = TwConnectReq(
                        isLogEnable = manager.isDebug,
                        gatewayUrl = manager.twGatewayUrl,
                        certificateUrl = manager.twCertificateUrl,
                        appId = manager.twAppId
                    )
                    gatewayAdapter.connect(connectReq)
                    emit(Unit)
                }.flatMapLatest {
                    // Intermediate statuses are dropped by the filter. The first() at the end
                    // takes the first Connected or ConnectFail and cancels the stream, so login is
                    // attempted at most once per call.
                    connectionRemoteDataSource.getUpdatedConnectStatus()
                }.filter { twConnectStatus ->
                    twConnectStatus == PocketConnectStatus.Connected || twConnectStatus == PocketConnectStatus.ConnectFail
                }.map { twConnectStatus ->
                    if (twConnectStatus == PocketConnectStatus.Connected) {
                        sendLoginRequest(
                            account = request.account,
                            pwd = request.pwd.md5(),
                            pushToken = request.pushToken,
                            deviceId = request.deviceName
                        )
                    } else {
                        // Caught by runCatching and returned as a failed Result.
                        throw PocketException.ConnectFail
                    }
                }.first()
            }
        }
    }

    /**
     * Does not wait for a status change after disconnecting.
     */
    override suspend fun logout() {
        gatewayAdapter.disconnect()
    }

    private suspend fun sendLoginRequest(
        account: String,
        pwd: String,
        pushToken: String,
        deviceId: String
    ): TwIdentityCardLoginRes {
        // Fetched only here, after the status has reported Connected.
        val gatewayConnector = gatewayAdapter.getGatewayConnector()
        // Turns the callback into a suspending call with a timeout. Only code "000000" resumes
        // with a response.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(LOGIN_CODE),
            getCMoneyTimeoutExceptionString(LOGIN_CODE)
        ) { continuation ->
            gatewayConnector.twse.login(account, pwd, pushToken, deviceId) { result ->
                if (result.m_code == "000000") {
                    continuation.resume(result.mapToResponse())
                } else {
                    // Any other code fails with the server's code and message, which runCatching
                    // returns as a failed Result.
                    continuation.resumeWithException(PocketException.ServerException(result.m_code, result.m_msg))
                }
            }
        }
    }

    /**
     * BigInteger(1, …) treats the digest as positive, so the hex has no minus sign. toString(16)
     * drops leading zero nibbles: a digest starting with byte 0x0f yields 31 characters, and
     * padStart restores the leading "0" to make 32.
     */
    private fun String.md5(): String {
        return MessageDigest.getInstance("MD5")
            .digest(this.toByteArray())
            .let { BigInteger(1, it).toString(16) }
            .padStart(32, '0')
    }

    /**
     * Copies the packet fields one to one. Each m_acnos entry becomes one Account in the same
     * order.
     */
    private fun LoginResultPacket.mapToResponse(): TwIdentityCardLoginRes {
        return TwIdentityCardLoginRes(
            sequenceNo = m_seq,
            name = m_name,
            identityCardNumber = m_idno,
            birthday = m_bdate,
            cMoneyToken = m_cmtoken,
            accessToken = m_access,
            accounts = m_acnos.map { acno ->
                TwIdentityCardLoginRes.Account(
                    branchId = acno.m_bhno,
                    name = acno.m_cseq,
                    type = acno.m_atype,
                    sellerNo = acno.m_sale,
                    stockDayTrade = acno.m_sflag,
                    creditDayTrade = acno.m_iswo,
                    isVerify = acno.m_verify,
                    multipleLogin = acno.m_mlogin
                )
            },
            canOrder = m_can_order == CAN_ORDER
        )
    }


}
