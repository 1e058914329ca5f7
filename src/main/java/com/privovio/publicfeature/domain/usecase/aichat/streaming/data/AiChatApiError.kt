/*
 * Defines the domain-layer set of AI chat API errors, one singleton data object per case, so
 * layers above the repository can branch on errors without depending on the repository's error
 * type. The companion holds the only conversion, which maps each repository error case one to one
 * onto the domain case with the same name. No case carries extra data, so the mapped value alone
 * identifies the error.
 */
package com.privovio.publicfeature.domain.usecase.aichat.streaming.data

import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatApiError

/**
 * AI Chat 領域層的 API 錯誤模型
 *
 * 對應 [RepoAiChatApiError]，
 * 透過 [toUseCaseApiError] 從 Repository 型別轉換而來。
 *
 * @see RepoAiChatApiError
 */
sealed class AiChatApiError {
    /** 必填欄位缺失 */
    data object RequiredFieldMissing : AiChatApiError()

    /** 參數超出允許範圍 */
    data object ParameterOutOfRange : AiChatApiError()

    /** 找不到指定對話 */
    data object ChatNotFound : AiChatApiError()

    /** 前一個任務尚未完成 */
    data object PreviousTaskNotCompleted : AiChatApiError()

    /** 權限不足 */
    data object InsufficientPermission : AiChatApiError()

    /** 此問題類型不支援 */
    data object QuestionNotSupported : AiChatApiError()

    /** 無進行中的任務 */
    data object NoActiveTask : AiChatApiError()

    /** 取消指令不支援 */
    data object CancelNotSupported : AiChatApiError()

    /** 找不到指定任務 */
    data object TaskNotFound : AiChatApiError()

    /** SSE 連線上限已到 */
    data object SseConnectionLimitExceeded : AiChatApiError()

    /** 未知錯誤 */
    data object Unknown : AiChatApiError()

    /**
     * Because the converter is an extension declared inside the companion, callers outside this
     * class must import it from AiChatApiError.Companion before calling it on a repository error.
     */
    companion object {
        /**
         * 將 Repository 層的 [RepoAiChatApiError] 轉換為業務層的 [AiChatApiError]。
         */
        fun RepoAiChatApiError.toUseCaseApiError(): AiChatApiError {
            // With no else branch, this when must list every subtype of RepoAiChatApiError, so a
            // new repository case needs its own branch here. Each branch returns the shared
            // singleton: for example, RepoAiChatApiError.TaskNotFound always becomes the same
            // TaskNotFound object.
            return when (this) {
                is RepoAiChatApiError.RequiredFieldMissing -> RequiredFieldMissing
                is RepoAiChatApiError.ParameterOutOfRange -> ParameterOutOfRange
                is RepoAiChatApiError.ChatNotFound -> ChatNotFound
                is RepoAiChatApiError.PreviousTaskNotCompleted -> PreviousTaskNotCompleted
                is RepoAiChatApiError.InsufficientPermission -> InsufficientPermission
                is RepoAiChatApiError.QuestionNotSupported -> QuestionNotSupported
                is RepoAiChatApiError.NoActiveTask -> NoActiveTask
                is RepoAiChatApiError.CancelNotSupported -> CancelNotSupported
                is RepoAiChatApiError.TaskNotFound -> TaskNotFound
                is RepoAiChatApiError.SseConnectionLimitExceeded -> SseConnectionLimitExceeded
                is RepoAiChatApiError.Unknown -> Unknown
            }
        }
    }
}
