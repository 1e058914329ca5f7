/*
 * Contract for loading the AI chat quick insight questions, with any failure carried in the
 * returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatQuickInsightQuestion

interface AiChatQuickInsightQuestionsRepository {
    suspend fun getData() : Result<List<RepoAiChatQuickInsightQuestion>>
}
