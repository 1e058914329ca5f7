package com.privovio.publicfeature.datacenter.repository.aichat.message.data

/**
 * Create streaming task result
 */
sealed class RepoCreateStreamingTaskResult {

    /**
     * Streaming task created.
     * @param chatId chat id
     */
    data class Success(val chatId: String) : RepoCreateStreamingTaskResult()

    /**
     * Create streaming task occur an error.
     * @param error Error detail.
     */
    data class Failure(val error: RepoAiChatApiError) : RepoCreateStreamingTaskResult()
}
