/*
 * Uses up one count of a named trial quota for the current user. invoke first works out a user
 * type from the user repository. It then asks the quota repository for the key that matches the
 * trial name and that type, and only after that consumes quota with the key. The result pairs the
 * user type with whether quota remains. Any exception from either repository becomes
 * Result.failure, but a failed user lookup is not an error: it counts as a free, non-guest user.
 */
package com.privovio.publicfeature.domain.usecase.quotatrial

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.quotatrial.QuotaTrialRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.quotatrial.data.QuotaTrialConsumeResult
import kotlinx.coroutines.withContext

/**
 * 試用次數消耗相關 UseCase
 *
 * 用於處理試用次數的消耗邏輯，首先判斷用戶類型並獲取對應的權益密鑰，
 * 然後使用該密鑰消耗試用次數。支援不同類型用戶（VIP、免費、遊客）的試用權限管理。
 *
 * **主要功能：**
 * - 判斷當前用戶類型（VIP、免費用戶、遊客）
 * - 根據試用項目名稱和用戶類型獲取權益密鑰
 * - 消耗試用次數並返回是否仍有剩餘次數
 *
 * **使用流程：**
 * 1. 獲取當前用戶類型和授權狀態
 * 2. 根據試用項目名稱和用戶類型查詢對應的權益密鑰
 * 3. 使用權益密鑰消耗試用次數
 * 4. 返回是否仍有剩餘次數和用戶類型資訊
 *
 * @property quotaTrialRepository 試用次數 Repository，用於獲取權益密鑰和消耗次數
 * @property userRepository 使用者 Repository，用於判斷用戶類型和授權狀態
 * @property dispatcherProvider 協程調度器提供者，預設為 DefaultDispatcherProvider
 */
class ConsumeQuotaTrialUseCase(
    private val quotaTrialRepository: QuotaTrialRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 執行試用次數消耗操作
     *
     * 首先判斷當前用戶類型，然後根據試用項目名稱和用戶類型獲取對應的權益密鑰，
     * 並使用該密鑰消耗試用次數。
     *
     * **執行流程：**
     * 1. 根據使用者資訊判斷用戶類型（VIP/免費/遊客）
     * 2. 調用 Repository 根據試用項目名稱和用戶類型獲取權益密鑰
     * 3. 如果找不到權益密鑰，視為仍有剩餘次數，並附上用戶類型
     * 4. 使用權益密鑰消耗試用次數
     * 5. 返回是否仍有剩餘試用次數和用戶類型資訊
     *
     * @param quotaTrialName 試用項目名稱
     * @return Result<QuotaTrialConsumeResult> 試用消耗結果，包含是否仍有剩餘次數和用戶類型的封裝結果
     */
    suspend operator fun invoke(quotaTrialName: String): Result<QuotaTrialConsumeResult> = withContext(dispatcherProvider.compute()) {
        // Catching Throwable here lets getOrThrow below turn a failed consume Result into this
        // method's failure.
        try {
            val userType = getUserType()
            val quotaTrialKey = quotaTrialRepository.getQuotaTrialKey(quotaTrialName, userType)
            // A missing key skips consumption and reports quota as remaining; for example, a guest
            // with no configured key still gets hasQuotaRemaining = true.
            if (quotaTrialKey == null) {
                Result.success(
                    QuotaTrialConsumeResult(
                        userType = userType,
                        hasQuotaRemaining = true,
                    )
                )
            } else {
                // getOrThrow rethrows a failed consume, so the catch block returns it as a
                // failure.
                val hasQuotaRemaining = quotaTrialRepository.consumeQuota(quotaTrialKey).getOrThrow().hasQuotaRemaining
                Result.success(
                    QuotaTrialConsumeResult(
                        userType = userType,
                        hasQuotaRemaining = hasQuotaRemaining,
                    )
                )
            }
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * 判斷當前用戶類型
     *
     * 根據使用者資訊中的授權狀態和是否為遊客狀態來判斷用戶類型。
     *
     * **判斷邏輯：**
     * - 如果用戶授權狀態為 Vip1，則為 VIP 用戶
     * - 如果用戶是遊客（isGuest 為 true），則為遊客用戶
     * - 其他情況為免費用戶
     *
     * @return QuotaTrialUserType 用戶類型（VIP、免費、遊客）
     */
    private suspend fun getUserType(): QuotaTrialUserType {
        // A failed lookup yields null info, which falls through to Free below.
        val info = userRepository.getUserInformation().getOrNull()
        val isGuest = info?.isGuest ?: false
        val authorizationStatus = info?.authorization
        return when {
            // Vip1 is checked first, so a Vip1 user who is also flagged as a guest is still Vip.
            authorizationStatus is AuthorizationStatus.Vip1 -> QuotaTrialUserType.Vip
            isGuest -> QuotaTrialUserType.Guest
            else -> QuotaTrialUserType.Free
        }
    }
}
