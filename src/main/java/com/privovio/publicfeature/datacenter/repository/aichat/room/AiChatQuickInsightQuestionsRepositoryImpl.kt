/*
 * Loads the AI chat quick insight questions from the web service and keeps them in an expiring
 * cache under one fixed key. The inherited base repository's getData is filled in through four
 * overrides: one for the remote fetch, one for the cache read, one for the cache write and one for
 * the key.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room

import com.privovio.backend2.aichatservice.service.AiChatServiceWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatQuickInsightQuestion
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import java.util.concurrent.TimeUnit
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatQuickInsightQuestion.Companion.toRepoQuestion

class AiChatQuickInsightQuestionsRepositoryImpl(private val aiChatServiceWeb: AiChatServiceWeb,
    private val cacheSource: CacheSource): CoroutineNoArgumentBaseRepository<List<RepoAiChatQuickInsightQuestion>>(), AiChatQuickInsightQuestionsRepository {

    override suspend fun getDataFromService(): List<RepoAiChatQuickInsightQuestion> {
        // getOrThrow rethrows a failed service Result as an exception. A null questions list
        // becomes an empty list, and mapNotNull drops each entry whose toRepoQuestion conversion
        // yields null.
        return aiChatServiceWeb.getQuickInsightQuestions().getOrThrow().questions?.mapNotNull { question ->
            question.toRepoQuestion()
        } ?: emptyList()
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoAiChatQuickInsightQuestion>? {
        // Reads with the same ListOf element type that setCacheData writes with. Null means
        // nothing usable was found under the key.
        return cacheSource.getExpirable(cacheKey, ListOf(RepoAiChatQuickInsightQuestion::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepoAiChatQuickInsightQuestion>) {
        // Each stored list expires one hour after it is written.
        cacheSource.putExpirable(
            cacheKey, data, ListOf(RepoAiChatQuickInsightQuestion::class.java),
            1, TimeUnit.HOURS
        )
    }

    /**
     * The key takes no arguments, so every caller shares a single cached list.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.AI_CHAT_QUICK_INSIGHT_QUESTIONS.getCacheKey()
    }

}
