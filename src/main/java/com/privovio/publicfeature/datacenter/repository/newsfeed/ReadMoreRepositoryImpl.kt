/*
 * Runs each ReadmoAiWeb call on the injected IO dispatcher and reshapes its Result into repository
 * types. Job-status bodies go through toRepo, which converts the raw status string with
 * parseStatus. Article questions go through toRepoOrNull, which also builds each question's link
 * URL from the web client. Failures from the web client pass through unchanged, except a 404 from
 * getStatusByHash, which becomes a successful null.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.backend2.readmoai.service.ReadmoAiWeb
import com.privovio.backend2.readmoai.service.api.article.GetReadMoreArticleResponseBody
import com.privovio.backend2.readmoai.service.api.articlejob.ArticleJobStatusResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleJobStatus
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleJobStatusType
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoReadMoreQuestion
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * [ReadMoreRepository] 的實作。
 *
 * 所有呼叫都跑在 [DispatcherProvider.io]。
 */
internal class ReadMoreRepositoryImpl(
    private val readmoAiWeb: ReadmoAiWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ReadMoreRepository {

    override suspend fun hashUrl(sourceUrl: String): Result<String> =
        withContext(dispatcherProvider.io()) {
            // A body with a null hash still succeeds, returning an empty string rather than a
            // failure.
            readmoAiWeb.hashUrl(sourceUrl).map { body ->
                body.hash.orEmpty()
            }
        }

    override suspend fun getStatusByHash(hash: String): Result<RepoArticleJobStatus?> =
        withContext(dispatcherProvider.io()) {
            // fold is used instead of map so the failure branch can be turned into a success for
            // 404. Any other throwable, including a non-HTTP one, stays a failure.
            readmoAiWeb.getStatusByHash(hash).fold(
                onSuccess = { body -> Result.success(body.toRepo()) },
                onFailure = { throwable ->
                    if (throwable is HttpException && throwable.code() == HTTP_NOT_FOUND) {
                        // 404：hash 對應不到文章，以 null 回傳
                        Result.success(null)
                    } else {
                        Result.failure(throwable)
                    }
                }
            )
        }

    override suspend fun createArticleJob(sourceUrl: String): Result<RepoArticleJobStatus> =
        withContext(dispatcherProvider.io()) {
            // There is no 404 special case here, so any error stays a failure, unlike
            // getStatusByHash.
            readmoAiWeb.createArticleJob(sourceUrl).map { body -> body.toRepo() }
        }

    override suspend fun getStatusByJobId(jobId: String): Result<RepoArticleJobStatus> =
        withContext(dispatcherProvider.io()) {
            readmoAiWeb.getStatusByJobId(jobId).map { body -> body.toRepo() }
        }

    override suspend fun getArticleQuestions(
        articleId: String
    ): Result<List<RepoReadMoreQuestion>> =
        withContext(dispatcherProvider.io()) {
            // A null questions list yields an empty list, and invalid entries are dropped. For
            // example, three questions where one has a blank id produce two results.
            readmoAiWeb.getArticle(articleId).map { body ->
                body.questions
                    .orEmpty()
                    .mapNotNull { it.toRepoOrNull() }
            }
        }

    /**
     * jobId and articleId are copied as they are; only status is converted.
     */
    private fun ArticleJobStatusResponseBody.toRepo(): RepoArticleJobStatus =
        RepoArticleJobStatus(
            status = parseStatus(status),
            jobId = jobId,
            articleId = articleId
        )

    /**
     * 字串 → Enum 的安全轉換；不認識的 status 一律落到 [RepoArticleJobStatusType.Unknown]，
     * 不丟例外。
     */
    private fun parseStatus(raw: String?): RepoArticleJobStatusType = when (raw) {
        // Matching is exact and case-sensitive, so "processing" or a null status falls to Unknown.
        STATUS_PROCESSING -> RepoArticleJobStatusType.Processing
        STATUS_COMPLETED -> RepoArticleJobStatusType.Completed
        STATUS_PENDING -> RepoArticleJobStatusType.Pending
        STATUS_FAILED -> RepoArticleJobStatusType.Failed
        else -> RepoArticleJobStatusType.Unknown
    }

    /** 把 backend 的 Question 轉成對外的 [RepoReadMoreQuestion]；id 或 content 為空直接濾掉。 */
    private fun GetReadMoreArticleResponseBody.Question.toRepoOrNull(): RepoReadMoreQuestion? {
        // A whitespace-only value such as "  " is treated the same as null and drops the question.
        val safeId = id.takeIf { !it.isNullOrBlank() } ?: return null
        val safeContent = content.takeIf { !it.isNullOrBlank() } ?: return null
        // type is passed through without checks; only id and content are validated.
        return RepoReadMoreQuestion(
            id = safeId,
            content = safeContent,
            type = type,
            url = readmoAiWeb.composeQuestionLinkUrl(safeId, safeContent)
        )
    }

    companion object {
        /** HTTP `404 Not Found` 的 code。 */
        private const val HTTP_NOT_FOUND = 404

        /**
         * These values are compared with ==, so they must equal the backend's status strings
         * character for character.
         */
        private const val STATUS_PROCESSING = "Processing"
        private const val STATUS_COMPLETED = "Completed"
        private const val STATUS_PENDING = "Pending"
        private const val STATUS_FAILED = "Failed"
    }
}
