/*
 * Models the AI chat API's business errors as a closed set of cases: one per known failure plus a
 * catch-all Unknown. Each case is a data class that holds its numeric code and message. Equality,
 * hashing and copy therefore cover both fields. Because the class is sealed, a `when` over these
 * cases can be exhaustive without an else branch.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.message.data

/**
 * AI 聊天 API 業務錯誤。
 */
sealed class RepoAiChatApiError {
    /** 指定的聊天不存在。 */
    data class ChatNotFound(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 指定的 Task 不存在。 */
    data class TaskNotFound(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 使用者無權使用此功能（權限不足）。 */
    data class InsufficientPermission(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 上一個 Task 尚未完成。 */
    data class PreviousTaskNotCompleted(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 參數值超出允許範圍。 */
    data class ParameterOutOfRange(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 必填欄位遺漏。 */
    data class RequiredFieldMissing(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 超過 SSE 連線上限。 */
    data class SseConnectionLimitExceeded(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 目標問題類型不支援。 */
    data class QuestionNotSupported(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 目前沒有進行中的 Task。 */
    data class NoActiveTask(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 目標問題類型不支援取消操作。 */
    data class CancelNotSupported(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /** 未知或其他錯誤碼。 */
    data class Unknown(override val code: Int, override val errorMessage: String) : RepoAiChatApiError()

    /**
     * Each case overrides this through its constructor parameter. No case restricts which number
     * it holds.
     */
    abstract val code: Int
    /**
     * Declared on the base type, so callers can read both code and message without first matching
     * on the subclass.
     */
    abstract val errorMessage: String
}
