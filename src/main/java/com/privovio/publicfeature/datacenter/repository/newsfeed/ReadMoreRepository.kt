/*
 * Declares the suspend operations for read-more article jobs and questions, each returning a
 * Result so failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoArticleJobStatus
import com.privovio.publicfeature.datacenter.repository.newsfeed.data.RepoReadMoreQuestion

interface ReadMoreRepository {
    suspend fun hashUrl(sourceUrl: String): Result<String>

    /**
     * A successful result can still hold null when no status matches the hash.
     */
    suspend fun getStatusByHash(hash: String): Result<RepoArticleJobStatus?>

    suspend fun getStatusByJobId(jobId: String): Result<RepoArticleJobStatus>

    suspend fun createArticleJob(sourceUrl: String): Result<RepoArticleJobStatus>

    suspend fun getArticleQuestions(articleId: String): Result<List<RepoReadMoreQuestion>>
}
