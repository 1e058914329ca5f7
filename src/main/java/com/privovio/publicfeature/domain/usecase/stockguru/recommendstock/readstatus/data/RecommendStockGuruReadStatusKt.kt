@file:JvmName("RecommendStockGuruReadStatusKt")

package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.data.RepoRecommendStockGuruStatus

/**
 * Maps each repository status to the use-case status of the same name.
 */
fun RepoRecommendStockGuruStatus.toUseCaseStatus(): RecommendStockGuruReadStatus =
    when (this) {
        RepoRecommendStockGuruStatus.Old -> RecommendStockGuruReadStatus.Old
        RepoRecommendStockGuruStatus.New -> RecommendStockGuruReadStatus.New
        RepoRecommendStockGuruStatus.None -> RecommendStockGuruReadStatus.None
    }


/**
 * Inverse of toUseCaseStatus. Neither when has an else, so a new enum value will not compile until
 * both mappings handle it.
 */
fun RecommendStockGuruReadStatus.toRepoStatus(): RepoRecommendStockGuruStatus =
    when (this) {
        RecommendStockGuruReadStatus.Old -> RepoRecommendStockGuruStatus.Old
        RecommendStockGuruReadStatus.New -> RepoRecommendStockGuruStatus.New
        RecommendStockGuruReadStatus.None -> RepoRecommendStockGuruStatus.None
    }
