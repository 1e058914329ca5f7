/*
 * Lists the status values a job can take, including an Unknown case.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

enum class RepoArticleJobStatusType {
    Pending,
    Processing,
    Completed,
    Failed,
    Unknown,
}
