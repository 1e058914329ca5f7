/*
 * Exposes the stored pocket login settings (ID number, password, remember flag, bio-lock flag) as
 * read-write properties that delegate straight to the repository, and adds session tracking, a
 * login-state check and a login call. Login runs on the compute dispatcher inside runCatching. It
 * checks the password format locally, calls the identity card login use case and, only after
 * success, records the login time and sets the session flag. The session flag is shared state:
 * login sets it to true, while markManuallyLoggedOut and markSessionInvalidated set it to false.
 */
package com.privovio.publicfeature.order.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.pocket_domain.tw.usecase.login.TwIdentityCardLoginUseCase
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

/**
 * 登入用例。
 *
 * 登入、登出、記住身分證字號、密碼驗證。
 *
 * @property identityLoginUseCase 口袋證券使用者身分證號登入 UseCase。
 * @property getConnectStatusUseCase 取得最新的連線狀態。
 * @property getUpdatedLoginStatusUseCase 取得最新的登入狀態。
 * @property pocketLoginSettingRepository 口袋證券登入相關設定 Repository。
 * @property dispatcherProvider 協程調度器提供者。
 */
public class LoginUseCase internal constructor(
  private val identityLoginUseCase: TwIdentityCardLoginUseCase,
  private val getConnectStatusUseCase: TwGetUpdatedConnectStatusUseCase,
  private val getUpdatedLoginStatusUseCase: TwGetUpdatedLoginStatusUseCase,
  private val pocketLoginSettingRepository: PocketLoginSettingRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

  /**
   * 存在本機的口袋證券身分證字號
   */
  public var idNumber: String
    get() = pocketLoginSettingRepository.idNumber
    set(value) {
      pocketLoginSettingRepository.idNumber = value
    }

  /**
   * 存在本機的口袋證券身分證字號對應的密碼
   */
  public var password: String
    get() = pocketLoginSettingRepository.password
    set(value) {
      pocketLoginSettingRepository.password = value
    }

  /**
   * 是否記住口袋證券身分證字號
   */
  public var isRememberIdNumber: Boolean
    get() = pocketLoginSettingRepository.isRememberPocketIdNumber
    set(value) {
      pocketLoginSettingRepository.isRememberPocketIdNumber = value
    }

  /**
   * 是否開啟生物辨識鎖
   */
  public var isBioLockEnabled: Boolean
    get() = pocketLoginSettingRepository.isBioLockEnabled
    set(value) {
      pocketLoginSettingRepository.isBioLockEnabled = value
    }

  /**
   * 判斷當前 session 期間是否已成功登入過。
   *
   * - `true`：本次 session 已成功登入。
   * - `false`：當前 session 尚未登入。
   */
  public val hasLoggedInThisSession: Boolean
    get() = pocketLoginSettingRepository.hasLoggedInThisSession

  /**
   * 標記使用者手動登出，清除當前 session 登入狀態。
   */
  public fun markManuallyLoggedOut() {
    pocketLoginSettingRepository.hasLoggedInThisSession = false
  }

  /**
   * 標記 session 失效，重置 session 登入狀態。
   */
  public fun markSessionInvalidated() {
    // Invalidation has the same effect as a manual logout: only the session flag is cleared, and
    // the stored ID number and password stay in the repository.
    markManuallyLoggedOut()
  }

  /**
   * 連線中且已登入時回傳 true。
   */
  public suspend fun isLoggedIn(): Boolean {
    // Only the first value from the flow is read. An empty flow gives null and counts as not
    // connected.
    val isConnected = getConnectStatusUseCase()
      .firstOrNull()?.let { it == PocketConnectStatus.Connected } ?: false
    // Because of the && short-circuit, the login status flow is queried only when connected. An
    // empty login flow gives null, which is not Login, so the result is false.
    return isConnected && getUpdatedLoginStatusUseCase().firstOrNull() == PocketLoginStatus.Login
  }

  /**
   * 登入。
   *
   * 成功後自動設定最後活躍登入時間為當前時間，並標記 session 已登入。
   *
   * @param account 帳號。
   * @param password 密碼。
   * @return 成功則回傳登入結果，失敗則回傳例外。
   */
  public suspend fun login(account: String, password: String): Result<TwIdentityCardLoginUseCase.Response> =
    withContext(dispatcherProvider.compute()) {
      // Both the format exception and any failure from the login use case end up in the returned
      // Result instead of being thrown to the caller.
      runCatching {
        // 密碼格式驗證
        if (!isPasswordValid(password)) {
          // This check runs before the request is built, so a badly formed password never reaches
          // the login use case.
          throw PasswordFormatException()
        }

        val request = TwIdentityCardLoginUseCase.Request(
          account = account,
          pwd = password,
          pushToken = "",
        )
        // getOrThrow rethrows the inner failure into runCatching, which skips the two repository
        // writes below, so the time and session flag change only on success.
        val response = identityLoginUseCase(request).getOrThrow()
        // 登入成功，設定最後活躍登入時間
        pocketLoginSettingRepository.lastActiveLoginTime = System.currentTimeMillis()
        // 標記 session 已登入
        pocketLoginSettingRepository.hasLoggedInThisSession = true
        // This last expression becomes the success value of the Result.
        response
      }
    }

  /**
   * 驗證密碼格式。
   */
  private fun isPasswordValid(password: String): Boolean {
    // matches requires the whole string to fit the pattern: 8 to 16 ASCII letters or digits. For
    // example, "abc12345" (8 characters) passes, "abc1234" (7) fails, and "abcd_1234" fails
    // because of the underscore.
    val regex = Regex("[a-zA-Z0-9]{8,16}")
    return regex.matches(password)
  }

  /**
   * 密碼格式錯誤。
   */
  public class PasswordFormatException(
    override val message: String = "密碼格式錯誤",
  ) : Exception()

  /**
   * 需要電話認證錯誤。
   */
  public class TradeActivationAuthenticationException(
    override val message: String = "需要電話認證，才可以下單",
  ) : Exception()
}
