/*
 * Holds a job's status, with job and article IDs that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoArticleJobStatus(
    val status: RepoArticleJobStatusType,
    val jobId: String?,
    val articleId: String?,
)
