package com.privovio.publicfeature.datacenter.repository.aichat.message.data

/**
 * 中斷聊天室
 */
sealed class RepoCancelStreamingTaskResult {

    /**
     * 中斷成功
     */
    data object Success : RepoCancelStreamingTaskResult()

    /**
     * 中斷失敗
     * @param error Error detail
     */
    data class Failure(val error: RepoAiChatApiError) : RepoCancelStreamingTaskResult()
}
