/*
 * Turns an article's source URL into at most five displayable questions, wrapped in a Result. The
 * URL is hashed and its job status looked up. A completed job supplies the article id directly,
 * and an in-progress one is polled. Otherwise a new job is created and polled unless it completes
 * at once. The resolved id then drives the question fetch, whose results are filtered by type,
 * capped and mapped to the domain model.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.ReadMoreRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleJobStatus
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleJobStatusType
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoReadMoreQuestion
import com.privovio.publicfeature.domain.usecase.newsfeed.data.ReadMoreQuestion
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class GetReadMoreQuestionsUseCase(
    private val repository: ReadMoreRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val QUESTION_TYPE_QUESTION = "Question"
        private const val MAX_QUESTIONS = 5
        /**
         * Each status check is preceded by this delay, so the first check happens after 5000 ms
         * and the sixth after about 30000 ms.
         */
        private const val POLL_INTERVAL_MS = 5000L
        private const val POLL_MAX_ATTEMPTS = 6
    }

    data class Request(
        val articleId: String,
        val sourceUrl: String
    )

    data class Response(
        val questions: List<ReadMoreQuestion>
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Every getOrThrow failure and IllegalStateException below becomes a Result.failure. The
         * id used for the question lookup comes from sourceUrl, not from articleId.
         */
        runCatching {
            val readmoArticleId = resolveReadmoArticleId(request.sourceUrl)

            // Filtering runs before take, so the cap counts only matching questions. If eight come
            // back and three have a matching type, all three survive, and an empty list yields an
            // empty Response.
            repository.getArticleQuestions(readmoArticleId)
                .getOrThrow()
                .filter { isDisplayableQuestion(it) }
                .take(MAX_QUESTIONS)
                .map { it.toDomain() }
                .let { Response(questions = it) }
        }
    }

    /**
     * The comparison ignores case, so "question" and "QUESTION" both count.
     */
    private fun isDisplayableQuestion(question: RepoReadMoreQuestion): Boolean = QUESTION_TYPE_QUESTION.equals(question.type, ignoreCase = true)

    /**
     * Looks up an existing job by URL hash; creates a new job when none is usable,
     * and polls until the article id is available.
     */
    private suspend fun resolveReadmoArticleId(sourceUrl: String): String {
        val urlHash = repository.hashUrl(sourceUrl).getOrThrow()
        val status = repository.getStatusByHash(urlHash).getOrThrow()

        // No status, or a status such as Failed, falls through to creating a new job.
        if (status != null && status.status == RepoArticleJobStatusType.Completed) {
            return status.articleId
                ?: throw IllegalStateException("ReadmoAi status by hash returned Completed but null articleId")
        }

        if (status != null && status.isInProgress()) {
            val jobId = status.jobId
                ?: throw IllegalStateException("ReadmoAi status by hash returned Pending/Processing but null jobId")
            return pollUntilCompleted(jobId)
        }

        val createdJob = repository.createArticleJob(sourceUrl).getOrThrow()
        // A freshly created job may already be Completed, which skips polling entirely.
        if (createdJob.status == RepoArticleJobStatusType.Completed) {
            return createdJob.articleId
                ?: throw IllegalStateException("ReadmoAi createJob returned Completed but null articleId")
        }

        val jobId = createdJob.jobId
            ?: throw IllegalStateException("ReadmoAi createJob returned null jobId")
        return pollUntilCompleted(jobId)
    }

    private suspend fun pollUntilCompleted(jobId: String): String {
        repeat(POLL_MAX_ATTEMPTS) {
            delay(POLL_INTERVAL_MS)

            val status = repository.getStatusByJobId(jobId).getOrThrow()
            // Pending, Processing and other non-terminal statuses keep looping. Failed aborts at
            // once, without using the remaining attempts.
            when (status.status) {
                RepoArticleJobStatusType.Completed -> {
                    return status.articleId
                        ?: throw IllegalStateException("ReadmoAi status by jobId returned Completed but null articleId")
                }
                RepoArticleJobStatusType.Failed -> {
                    throw IllegalStateException("ReadmoAi job $jobId failed")
                }
                else -> Unit
            }
        }

        throw IllegalStateException("ReadmoAi job $jobId did not complete within $POLL_MAX_ATTEMPTS attempts")
    }

    private fun RepoArticleJobStatus.isInProgress(): Boolean {
        return status == RepoArticleJobStatusType.Pending || status == RepoArticleJobStatusType.Processing
    }

    private fun RepoReadMoreQuestion.toDomain(): ReadMoreQuestion {
        return ReadMoreQuestion(id = id, content = content, url = url)
    }
}
