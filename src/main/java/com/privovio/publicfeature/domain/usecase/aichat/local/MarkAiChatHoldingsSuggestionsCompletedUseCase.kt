/*
 * Reads a member's AI Chat holdings-suggestion status, marks it complete, and writes it back, with
 * the member id from the user repository keying both the read and the write. The status moves
 * between the repository form and the use-case form through conversion functions reached via the
 * AiChatHoldingsSuggestionsStatus companion.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import kotlinx.coroutines.withContext

/**
 * 標記 AI Chat 持股建議為完成並持久化狀態。
 *
 * 這個 UseCase 會：
 * 1. 若已是 Complete 狀態，直接回傳現狀（不改寫）
 * 2. 否則將狀態改為 Complete；若尚無 CycleType，呼叫 RefreshAppAuthorizationUseCase 取得最新 Authorization 來決定 CycleType
 * 3. 寫入 Repository（memberId + fetchStatus + cycleType）並回傳最新狀態
 *
 * 過程中任何失敗都會包成失敗的 Result 回傳。
 *
 * @property userRepository 提供 memberId
 * @property aiChatLocalSettingRepository 提供/儲存完成狀態
 * @property refreshAppAuthorizationUseCase 重新取得授權，以決定 CycleType
 * @property dispatcherProvider 指定運算於 compute thread pool
 */
class MarkAiChatHoldingsSuggestionsCompletedUseCase(
    private val userRepository: UserRepository,
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val status: AiChatHoldingsSuggestionsStatus
    )

    /**
     * All steps run on the compute dispatcher, and runCatching turns a getOrThrow failure from any
     * of the four calls into a failed Result.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            // toUseCaseStatus is brought into scope by with on the companion; toRepoStatus below
            // is reached the same way.
            val currentStatus = with(AiChatHoldingsSuggestionsStatus) { (aiChatLocalSettingRepository.getHoldingsSuggestionsStatus(memberId).getOrThrow()).toUseCaseStatus() }

            // The early return makes repeated calls cheap: no authorization refresh and no write
            // happen once the status is complete.
            if (currentStatus.fetchStatus is AiChatHoldingsSuggestionsStatus.FetchStatus.Complete) {
                return@runCatching Response(status = currentStatus)
            }

            // A stored cycleType is kept; the refresh runs only when it is null, and a refresh
            // failure aborts before anything is written.
            val cycleType = currentStatus.cycleType ?: run {
                val authorization = refreshAppAuthorizationUseCase().getOrThrow().authorization
                AiChatHoldingsSuggestionsStatus.CycleType.fromAuthorization(authorization)
            }

            // copy leaves every other field of the current status as it was.
            val updatedStatus = currentStatus.copy(
                fetchStatus = AiChatHoldingsSuggestionsStatus.FetchStatus.Complete,
                cycleType = cycleType
            )

            aiChatLocalSettingRepository.updateHoldingsSuggestionsStatus(
                memberId = memberId,
                status = with(AiChatHoldingsSuggestionsStatus) { updatedStatus.toRepoStatus() }
            ).getOrThrow()

            // The use-case form is returned only after the write has succeeded.
            Response(status = updatedStatus)
        }
    }
}
