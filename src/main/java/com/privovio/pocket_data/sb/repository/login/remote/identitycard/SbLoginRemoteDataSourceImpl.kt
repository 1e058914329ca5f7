/*
 * Logs a user in over a gateway and returns the outcome as a Result. It builds a connect request
 * from the module manager's settings, connects the gateway adapter and watches the connect-status
 * stream until it reports Connected or ConnectFail. On Connected it sends the login with an
 * MD5-hashed password and suspends until the callback answers. The reply packet is then mapped
 * into a response, or into a typed login exception. All of this runs on the IO dispatcher.
 */
package com.privovio.pocket_data.sb.repository.login.remote.identitycard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.model.gatewayadapter.connect.SbConnectReq
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus.SbConnectStatusRemoteDataSource
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.data.SbIdentityCardLoginReq
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.data.SbIdentityCardLoginRes
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pkts.FLoginResultPacket
import java.math.BigInteger
import java.security.MessageDigest

class SbLoginRemoteDataSourceImpl(
  private val manager: PocketModuleManager,
  private val gatewayAdapter: SbGatewayAdapter,
  private val connectionRemoteDataSource: SbConnectStatusRemoteDataSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbLoginRemoteDataSource
{
  override suspend fun identityCardLogin(request: SbIdentityCardLoginReq): Result<SbIdentityCardLoginRes> =
    withContext(dispatcherProvider.io()) {
      // Any exception thrown inside comes back as Result.failure instead of propagating. That
      // includes ConnectFail, the login timeout and a failed packet mapping.
      runCatching {
        flow {
          val connectReq = SbConnectReq(
            isLogEnable = manager.isDebug,
            gatewayUrl = manager.sbGatewayUrl,
            certificateUrl = manager.sbCertificateUrl,
            appId = manager.sbAppId
          )
          // connect is awaited before emit, so the status stream is subscribed only after the
          // adapter has started connecting.
          gatewayAdapter.connect(connectReq)
          emit(Unit)
        }.flatMapLatest {
          // The filter drops every status other than the two settled ones. first() then cancels
          // the stream after one settled status, so the login is sent at most once per call.
          connectionRemoteDataSource.getUpdatedConnectStatus()
        }.filter { status ->
          status == PocketConnectStatus.Connected || status == PocketConnectStatus.ConnectFail
        }.map { status ->
          if (status == PocketConnectStatus.Connected) {
            // Only the password is hashed; the account, pushToken and deviceName are sent
            // unchanged.
            sendLoginRequest(request.account, request.pwd.md5(), request.pushToken, request.deviceName)
          } else {
            throw PocketException.ConnectFail
          }
        }.first()
      }
    }

  override suspend fun logout() {
    // Only disconnects the adapter; no other state here is reset.
    gatewayAdapter.disconnect()
  }

  companion object {
    /**
     * Used both to build the prefixed error code and the timeout message for the login call.
     */
    const val LOGIN_CODE = "601"

    /**
     * A packet m_can_order of 1 maps to canOrder true; any other value maps to false.
     */
    private const val CAN_ORDER = 1
    const val M013 = "M013" // 輸入資料異常。
    const val M022 = "M022" // 密碼已過期
    const val M023 = "M023" // 此登入尚未修改過密碼、必須先修改密碼後方能登入
    const val M024 = "M024" // 您的E-ACCOUNT 帳號已經被鎖定不允許登入
    const val M025 = "M025" // 輸入錯誤密碼次數過多
    const val M029 = "M029" // 第一次登入、請修改密碼後再來登入
    const val M037 = "M037" // 您的SB 帳號不允許登入
  }

  /**
   * 登入
   */
  private suspend fun sendLoginRequest(account: String, pwd: String, pushToken: String, deviceName: String) =
    gatewayAdapter.getGatewayConnector().run {
      // Suspends until the login callback resumes the continuation or the timeout fires. The error
      // code and message for the timeout are both derived from LOGIN_CODE.
      suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(LOGIN_CODE),
        getCMoneyTimeoutExceptionString(LOGIN_CODE)
      ) { continuation ->
        sb.login(account, pwd, pushToken, deviceName) { pkt ->
          when (pkt.m_code) {
            "0001" -> {
              // Mapping runs inside runCatching, so an unmatched enum name in the packet fails
              // this Result instead of throwing inside the callback.
              continuation.resumeWith(runCatching { pkt.mapToResponse() })
            }
            else -> {
              // The listed M-codes become specific login exceptions. Any other non-success code
              // becomes a ServerException carrying the packet's code and message.
              continuation.resumeWith(Result.failure(
                when (pkt.m_code) {
                  M013 -> PocketException.LoginException.InputDataException
                  M022 -> PocketException.LoginException.PasswordExpiredException
                  M023 -> PocketException.LoginException.NeedToChangePasswordException
                  M024 -> PocketException.LoginException.AccountLockedException
                  M025 -> PocketException.LoginException.TryWrongPasswordTooMuchException
                  M029 -> PocketException.LoginException.ChangePasswordByFirstLoginException
                  M037 -> PocketException.LoginException.NotAvailableSbAccountException
                  else -> PocketException.ServerException(pkt.m_code!!, pkt.m_msg)
                }
              ))
            }
          }
        }
      }
    }

  private fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 makes the digest read as a positive number. toString(16) drops leading zeros, so a
    // digest whose first byte is 0x0a yields 31 hex characters, and padStart restores the leading
    // '0' to reach 32.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
  }

  // Each valueOf throws IllegalArgumentException when the packet string matches no constant name.
  // Every profile becomes a UserInfo that carries its own mapped bank list.
  private fun FLoginResultPacket.mapToResponse() =
    SbIdentityCardLoginRes(
      identityCardNumber = this.m_idno,
      nickName = this.m_nickname,
      loginDate = this.m_idate,
      loginTime = this.m_itime,
      accountType = SbRemoteDataModel.Response.AccountType.valueOf(this.m_acckind),
      userInfoList = this.m_profile.map {
        SbIdentityCardLoginRes.UserInfo(
          sellerNo = it.m_sales,
          branchId = it.m_bhno,
          branchName = it.m_bhname,
          defaultDeliveryMethod = SbRemoteDataModel.Response.DefaultDeliveryMethodType.valueOf(it.m_clrdef),
          deliveryMethod = SbRemoteDataModel.Response.DeliveryMethodType.valueOf(it.m_clrkind),
          nickName = it.m_nickname,
          account = it.m_accn,
          bankList = it.m_banks.map { bank ->
            SbIdentityCardLoginRes.Bank(
              currency = bank.m_cur,
              accountBankType = SbRemoteDataModel.Response.AccountBankType.valueOf(bank.m_acctype),
              bankNo = bank.m_bankno,
              bankBranchNo = bank.m_branchno,
              bankAccount = bank.m_bankacno
            )
          }
        )
      },
      cMoneyToken = m_cmtoken,
      accessToken = m_access,
      canOrder = m_can_order == CAN_ORDER
    )
}
