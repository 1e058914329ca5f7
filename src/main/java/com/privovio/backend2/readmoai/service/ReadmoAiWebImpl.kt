/*
 * Wraps the ReadMo web endpoints of ReadmoAiService in suspend calls that each return a Result.
 * Every request method switches to the IO dispatcher, sends the caller-supplied full url together
 * with the current API key and a fixed User-Agent, then validates the reply with checkResponseBody
 * before returning it. A thrown exception comes back as a failed Result rather than propagating.
 * The three status lookups share one getStatus endpoint and differ only in which identifier they
 * pass. A separate method builds a shareable question link from the configured base URL.
 */
package com.privovio.backend2.readmoai.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.readmoai.service.api.article.GetReadMoreArticleResponseBody
import com.privovio.backend2.readmoai.service.api.articlejob.ArticleJobStatusResponseBody
import com.privovio.backend2.readmoai.service.api.createarticlejob.CreateArticleJobRequestBody
import com.privovio.backend2.readmoai.service.api.hashurl.HashUrlRequestBody
import com.privovio.backend2.readmoai.service.api.hashurl.HashUrlResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class ReadmoAiWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ReadmoAiService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ReadmoAiWeb {

    /**
     * Uses a custom getter, so each request reads the key from the settings adapter at call time,
     * and a key changed there takes effect on the next call without rebuilding this object.
     */
    private val apiKey: String
        get() = manager.readmoAiSettingAdapter.apiKey

    companion object {
        // User-Agent header sent with every ReadMo request.
        private const val USER_AGENT = "CMoneyApp-Android"
    }

    override suspend fun hashUrl(
        sourceUrl: String,
        domain: String,
        url: String
    ): Result<HashUrlResponseBody> {
        // runCatching turns any exception, whether from the network call or from checkResponseBody
        // rejecting the reply, into a failed Result, so callers must inspect the Result instead of
        // catching.
        return withContext(dispatcher.io()) {
            runCatching {
                service.hashUrl(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    body = HashUrlRequestBody(sourceUrl = sourceUrl)
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getStatusByHash(
        hash: String,
        domain: String,
        url: String
    ): Result<ArticleJobStatusResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Calls the same getStatus endpoint as getStatusByQuestionId and getStatusByJobId
                // but passes only hash, so the named argument decides what the status is looked up
                // by.
                service.getStatus(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    hash = hash
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getStatusByQuestionId(
        questionId: String,
        domain: String,
        url: String
    ): Result<ArticleJobStatusResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getStatus(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    questionId = questionId
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun createArticleJob(
        sourceUrl: String,
        domain: String,
        url: String
    ): Result<ArticleJobStatusResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // sourceType is fixed to "URL", so every job created here is sourced from the
                // given sourceUrl.
                service.createArticleJob(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    body = CreateArticleJobRequestBody(sourceType = "URL", sourceUrl = sourceUrl)
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getStatusByJobId(
        jobId: String,
        domain: String,
        url: String
    ): Result<ArticleJobStatusResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getStatus(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    jobId = jobId
                ).checkResponseBody(gson)
            }
        }
    }

    override suspend fun getArticle(
        articleId: String,
        domain: String,
        url: String
    ): Result<GetReadMoreArticleResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getArticle(
                    urlString = url,
                    apiKey = apiKey,
                    userAgent = USER_AGENT,
                    articleId = articleId
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * The base URL is concatenated as-is, so it must already end with a slash; for example, with
     * questionId "42" and content "a b" the result is linkBaseUrl + "job/42?title=a+b", because
     * URLEncoder encodes a space as '+'.
     */
    override fun composeQuestionLinkUrl(questionId: String, questionContent: String): String {
        // Links to "job/{questionId}" with the URL-encoded question content as the title query parameter.
        return manager.readmoAiSettingAdapter.linkBaseUrl +
            "job/$questionId?title=${URLEncoder.encode(questionContent, StandardCharsets.UTF_8.name())}"
    }
}
