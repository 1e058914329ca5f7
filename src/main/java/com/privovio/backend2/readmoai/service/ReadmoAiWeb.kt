/*
 * Contract for the ReadMo AI calls, each answering with a Result. Every call has a domain
 * parameter that defaults to manager.readmoAiSettingAdapter.domain and a url parameter that
 * defaults to domain plus its path. A caller can therefore change only the host, or give the whole
 * address. The defaults are evaluated on every call.
 */
package com.privovio.backend2.readmoai.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.readmoai.service.api.article.GetReadMoreArticleResponseBody
import com.privovio.backend2.readmoai.service.api.articlejob.ArticleJobStatusResponseBody
import com.privovio.backend2.readmoai.service.api.hashurl.HashUrlResponseBody

/**
 * ReadMo AI
 *
 * @param domain 替換子路徑
 * @param url 完整路徑
 */
interface ReadmoAiWeb {
    /**
     * The default arguments read readmoAiSettingAdapter through this manager, so it must be
     * available before any call that relies on them.
     */
    val manager: GlobalBackend2Manager

    /**
     * With domain "X/", url becomes "X/ReadmoAiService/HashUrl". When url is passed explicitly,
     * domain no longer affects the address.
     */
    suspend fun hashUrl(
        sourceUrl: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/HashUrl"
    ): Result<HashUrlResponseBody>

    /**
     * The three getStatusBy methods share the Status path and differ only in which identifier they
     * carry.
     */
    suspend fun getStatusByHash(
        hash: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/Status"
    ): Result<ArticleJobStatusResponseBody>

    suspend fun getStatusByQuestionId(
        questionId: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/Status"
    ): Result<ArticleJobStatusResponseBody>

    /**
     * The reply holds a jobId, which getStatusByJobId takes, and an articleId, which getArticle
     * takes.
     */
    suspend fun createArticleJob(
        sourceUrl: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/ArticleJob"
    ): Result<ArticleJobStatusResponseBody>

    suspend fun getStatusByJobId(
        jobId: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/Status"
    ): Result<ArticleJobStatusResponseBody>

    suspend fun getArticle(
        articleId: String,
        domain: String = manager.readmoAiSettingAdapter.domain,
        url: String = domain + "ReadmoAiService/Article"
    ): Result<GetReadMoreArticleResponseBody>

    /** 問題連結 */
    fun composeQuestionLinkUrl(questionId: String, questionContent: String): String
}
