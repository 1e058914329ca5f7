/*
 * Overwrites all five stored pocket login settings in a single call on the compute dispatcher.
 * Every field of Request is required, so each call replaces the ID number, password, remember
 * flag, bio-lock flag and last active login time together. The session flag that LoginUseCase uses
 * is not written here.
 */
package com.privovio.publicfeature.order.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepository
import kotlinx.coroutines.withContext

/**
 * 更新口袋證券登入資訊。
 *
 * @property pocketLoginSettingRepository 口袋證券登入設定儲存庫。
 * @property dispatcherProvider 協程調度器提供者。
 */
public class UpdatePocketLoginInformationUseCase internal constructor(
  private val pocketLoginSettingRepository: PocketLoginSettingRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

  /**
   * There are no default values, so a caller changing one setting must pass the current values for
   * the others. Otherwise those values are overwritten.
   */
  public data class Request(
    /**
     * 身分證號。
     */
    val idNumber: String,

    /**
     * 密碼。
     */
    val password: String,

    /**
     * true 代表下次會自動帶入這次輸入的身分證號。
     */
    val isRememberIdNumber: Boolean,

    /**
     * true 代表需要生物辨識。
     */
    val isBioLockEnabled: Boolean,

    /**
     * 使用者最後一次成功登入的時間點。時間單位毫秒。
     */
    val lastActiveLoginTimeInMillis: Long,
  )

  /**
   * Returns after the five writes complete in the listed order. No try block surrounds them, so a
   * write that throws leaves the earlier writes in place.
   */
  public suspend operator fun invoke(request: Request) {
    withContext(dispatcherProvider.compute()) {
      /**
       * 存在本機的口袋證券身分證字號
       */
      pocketLoginSettingRepository.idNumber = request.idNumber

      /**
       * 存在本機的口袋證券身分證字號對應的密碼
       */
      pocketLoginSettingRepository.password = request.password

      /**
       * 是否記住身分證字號
       */
      pocketLoginSettingRepository.isRememberPocketIdNumber = request.isRememberIdNumber

      /**
       * 是否開啟生物辨識
       */
      pocketLoginSettingRepository.isBioLockEnabled = request.isBioLockEnabled

      /**
       * 最後一次登入時間
       */
      pocketLoginSettingRepository.lastActiveLoginTime = request.lastActiveLoginTimeInMillis
    }
  }
}
