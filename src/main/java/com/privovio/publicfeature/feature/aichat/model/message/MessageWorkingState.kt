/*
 * Models the lifecycle states of an AI chat message as a closed hierarchy, so a `when` over it can
 * be exhaustive without an else branch. Processing, Cancelled and Error group related sub-states,
 * letting callers match a whole group with `is` or one specific case. Only AiAgentError and
 * UnexpectedError carry data, a message string or the Throwable.
 */
package com.privovio.publicfeature.feature.aichat.model.message

/**
 * Adding any subclass here makes every exhaustive `when` over this type fail to compile until the
 * new case is handled.
 */
sealed class MessageWorkingState {

    /**
     * 處理中
     */
    sealed class Processing : MessageWorkingState() {

        /**
         * 前一個任務執行中
         */
        data object PreviousTaskRunning : Processing()

        /**
         * 新的訊息任務
         */
        data object NewMessageTask : Processing()
    }

    /**
     * 串流中
     */
    data object Streaming : MessageWorkingState()

    /**
     * 已經結束
     */
    data object Completed : MessageWorkingState()

    /**
     * 取消
     */
    sealed class Cancelled : MessageWorkingState() {

        /**
         * 處理中
         */
        data object OnProcessing : Cancelled()

        /**
         * 串流中
         */
        data object OnStreaming : Cancelled()

        /**
         * API server 那邊提供的
         */
        data object ByService : Cancelled()
    }

    /**
     * 錯誤
     */
    sealed class Error : MessageWorkingState() {

        /**
         * API 問答服務錯誤
         */
        data class AiAgentError(val message: String) : Error()

        /**
         * 權限不足
         */
        data object InsufficientPermission : Error()

        /**
         * 問題無法支援
         */
        data object QuestionNotSupported : Error()

        /**
         * 未知錯誤
         */
        data class UnexpectedError(val exception: Throwable) : Error()
    }
}
