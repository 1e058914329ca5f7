package com.privovio.backend2.readmoai.service.api.articlejob

import com.google.gson.annotations.SerializedName

/**
 * Status reply shared by getStatus and createArticleJob. It holds the job's status and the
 * identifiers that later calls take.
 */
data class ArticleJobStatusResponseBody(
    @SerializedName("status")
    val status: String?,
    @SerializedName("jobId")
    val jobId: String?,
    @SerializedName("articleId")
    val articleId: String?
)
