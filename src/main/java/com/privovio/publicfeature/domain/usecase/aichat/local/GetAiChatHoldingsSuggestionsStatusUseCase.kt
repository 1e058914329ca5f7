/*
 * Gets the current member's locally stored holdings-suggestions display status and rebuilds it
 * when it has expired or its cycle type no longer fits the current authorization. The steps run in
 * order: read the member id, refresh the authorization, load the stored status, then check its
 * expiry against taiwanTime and compare cycle types. If either check fails, the refresh-cycle use
 * case produces a new status. A missing member id or authorization gives a Response holding the
 * DEFAULT status, not a failure.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.withContext

/**
 * 取得 AI聊天 各個類型是否有做過 顯示板塊的本機狀態的 use case
 */
class GetAiChatHoldingsSuggestionsStatusUseCase(
    private val userRepository: UserRepository,
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val refreshAiChatHoldingsSuggestionsCycleUseCase: RefreshAiChatHoldingsSuggestionsCycleUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * runCatching turns exceptions from the getOrThrow calls below into a failed Result. The body
     * runs on the compute dispatcher.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * 嘗試獲得用戶 memberId
         */
        runCatching {
            // Both early returns skip the local read and the rebuild, so the caller gets a
            // successful Response holding the DEFAULT status.
            val memberId = userRepository.getUserInformation()
                .getOrNull()
                ?.memberId
                ?: return@runCatching Response()

            /**
             * 嘗試刷新授權方案
             */
            val authorization = refreshAppAuthorizationUseCase.invoke()
                .getOrNull()
                ?.authorization
                ?: return@runCatching Response()

            /**
             * 本機儲存的板塊顯示狀態
             */
            val status = with(AiChatHoldingsSuggestionsStatus) { (aiChatLocalSettingRepository.getHoldingsSuggestionsStatus(memberId).getOrThrow()).toUseCaseStatus() }

            /**
             * 是否有過期
             */
            val isExpired = taiwanTime.timeInMillis >= status.expireTime.timeInMillis

            /**
             * 是否與當前授權類型不匹配
             */
            val isMismatch = isAuthorizationMismatch(authorization, status)
            // Example: with expireTime at 10:00 and a matching type, a call at 09:59 returns the
            // stored status. At exactly 10:00, the >= check marks it expired and forces a rebuild.
            if (!isExpired && !isMismatch) {
                // 不需要重建 回傳當前狀態
                return@runCatching Response(status)
            }

            /**
             * 過期或類型不匹配 執行重建
             */
            val newStatus =
                refreshAiChatHoldingsSuggestionsCycleUseCase.invoke().getOrThrow().status
            // If the rebuild fails, getOrThrow makes the whole call fail rather than fall back to
            // the stored status.
            Response(newStatus)
        }
    }

    /**
     * 判斷類型是否不匹配 - 狀態已有類型 且與當前授權對應的類型不同
     */
    private fun isAuthorizationMismatch(
        currentAuthorization: AppAuthorization,
        status: AiChatHoldingsSuggestionsStatus,
    ): Boolean {
        // The current authorization is mapped to the cycle type it implies, so the two types can
        // be compared.
        val currentType = AiChatHoldingsSuggestionsStatus.CycleType.fromAuthorization(
            currentAuthorization
        )
        // A status with a null cycleType never counts as a mismatch, so only its expiry can
        // trigger a rebuild.
        return status.cycleType != null && status.cycleType != currentType
    }

    /**
     * @property status 此時的狀態
     */
    data class Response(
        val status: AiChatHoldingsSuggestionsStatus = AiChatHoldingsSuggestionsStatus.DEFAULT,
    )
}
