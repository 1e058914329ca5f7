package com.privovio.publicfeature.domain.usecase.tryout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismQuota
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isSameDay
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * 試用機制配額消耗 UseCase。
 *
 * @property trialMechanismRepository 試用機制 Repository
 * @property userRepository 使用者 Repository，用於取得會員資訊（isGuest、authorization 與 memberId）
 * @property dispatcherProvider 協程調度器
 */
class ConsumeTrialMechanismQuotaUseCase(
    private val trialMechanismRepository: TrialMechanismRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 消耗試用機制配額
     *
     * ## 執行流程
     * 1. 取得會員資訊並判斷是否為訪客（Vip1 直接結束）
     * 2. 取得試用機制設定
     * 3. 依訪客/會員選擇對應的 trialKey（空字串表示關閉）
     * 4. 檢查 eventName 是否在 eventWeights 中且 weight > 0
     * 5. 依 weight 並發呼叫 API，消耗配額
     * 6. 檢查各 API 呼叫結果，判斷是否仍有配額
     * 7. 檢查是否需顯示彈窗
     *    - 若已無配額，才檢查每日彈窗顯示記錄
     *    - 當天尚未顯示過：顯示彈窗並更新顯示記錄
     *    - 當天已顯示過：若 showPopupEventList 不為空且事件在列表中則再次顯示，否則不顯示
     * 8. 記錄配額資訊與彈窗狀態
     *
     * ## showPopupEventList 說明
     * - 若為空：已無配額時，每天僅顯示一次彈窗
     * - 若不為空：當天已顯示過彈窗後，列表中的事件仍會顯示彈窗（不更新每日顯示記錄）
     *
     * @param eventName 事件名稱
     * @param currentTimeMillis 當前時間毫秒
     * @return [Result<Unit>] 呼叫結果，Success 表示執行成功（不代表配額達限制），
     *         Failure 表示執行過程發生例外
     */
    suspend operator fun invoke(
        eventName: String,
        currentTimeMillis: Long = System.currentTimeMillis()
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 1. 取得會員資訊，判斷是否為訪客（以便選擇對應的 trialKey）
            val userInfo = userRepository.getUserInformation().getOrNull()
            // If user information cannot be read, the caller is treated as a member rather than a
            // guest.
            val isGuest = userInfo?.isGuest == true
            val authorizationStatus = userInfo?.authorization
            // Vip1 ends the call before any setting is read, so nothing is consumed or recorded.
            if (authorizationStatus is AuthorizationStatus.Vip1) return@runCatching

            // 2. 取得試用機制設定
            val setting = trialMechanismRepository.getTrialMechanismSetting()

            // 3. 依訪客/會員狀態選擇對應的 trialKey（空字串表示該群體關閉試用機制）
            val trialKey = if (isGuest) setting.guestTrialKey else setting.trialKey
            if (trialKey.isEmpty()) return@runCatching // 試用機制已關閉（或未設定），直接結束

            // 4. 檢查 eventName 是否在 setting.eventWeights 中，且 weight > 0
            val weight = setting.eventWeights[eventName]
            if (weight == null || weight <= 0) return@runCatching // 該事件未加入試用機制，或權重為零不消耗配額

            // 5. 依 weight 並發呼叫 API 消耗配額
            val quotaResults = supervisorScope {
                // One concurrent consume call per unit of weight, so a weight of 3 makes 3 calls.
                // supervisorScope keeps a failing call from cancelling its siblings, and each
                // Result is kept for the check below.
                List(weight) { async { trialMechanismRepository.consumeQuota(trialKey) } }.awaitAll()
            }
            // 6. 檢查是否有任何 API 回傳 false（呼叫失敗不計入；isQuotaRemaining = false 表示已達試用上限）
            val isQuotaRemaining = quotaResults.none { result -> result.getOrNull() == false }

            // 7. 依每日顯示記錄與 showPopupEventList 判斷是否需要顯示彈窗
            val showOncePerDay: Boolean
            val shouldShowPopup: Boolean
            if (isQuotaRemaining) {
                // 未達上限 → 不需要顯示彈窗
                shouldShowPopup = false
                showOncePerDay = false
            } else {
                val showPopupEventList = setting.showPopupEventList
                // 每日彈窗顯示記錄以會員 ID 為 key
                val key = userInfo?.memberId ?: ""
                val lastShownTime = trialMechanismRepository.getDailyPopupShownTime(key)
                // A stored time of 0 means the popup has never been shown.
                val hasShownToday = if (lastShownTime == 0L) {
                    false
                } else {
                    // Both times are converted to Taiwan time, so the day changes at Taiwan
                    // midnight whatever the device time zone is.
                    val todayDate = getTaiwanTime(currentTimeMillis)
                    val lastDate = getTaiwanTime(lastShownTime)
                    lastDate.isSameDay(todayDate)
                }
                if (showPopupEventList.isEmpty()) {
                    // 為空：當天尚未顯示過才顯示彈窗，並由此控制是否更新 lastShownTime
                    shouldShowPopup = !hasShownToday
                    showOncePerDay = !hasShownToday
                } else {
                    // 不為空：當天尚未顯示過則顯示並更新 lastShownTime；當天已顯示過則僅在事件位於名單中時顯示，且不更新 lastShownTime
                    shouldShowPopup = !hasShownToday || showPopupEventList.contains(eventName)
                    // The record is written only on the first popup of the day. Repeat popups from
                    // showPopupEventList leave lastShownTime unchanged.
                    showOncePerDay = !hasShownToday
                }
                // 有條件地記錄彈窗顯示時間
                if (showOncePerDay) {
                    // 若是當天首次因達上限而顯示彈窗，則更新記錄時間為當前時間，避免當天重複顯示彈窗
                    trialMechanismRepository.setDailyPopupShownTime(key, currentTimeMillis)
                }
            }

            // 8. 記錄配額資訊
            val updatedQuota = RepoTrialMechanismQuota(
                eventName,
                isQuotaRemaining,
                shouldShowPopup
            )
            // This is written on every non-early-exit path, including when quota remains and no
            // popup is shown.
            trialMechanismRepository.updateQuotaInformation(updatedQuota)
        }
    }
}
