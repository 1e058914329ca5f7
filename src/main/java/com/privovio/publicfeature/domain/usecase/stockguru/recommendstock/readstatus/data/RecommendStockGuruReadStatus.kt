/*
 * Defines the domain-layer read status of the latest recommended-stock list and converts it to and
 * from the repository's status enum, mapping each constant to its same-named counterpart.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.data.RepoRecommendStockGuruStatus

/**
 * 最新一份的推薦股狀態
 */
enum class RecommendStockGuruReadStatus {

    /**
     * 舊
     */
    Old,

    /**
     * 新
     */
    New,

    /**
     * 尚未取得
     */
    None
}

/**
 * The when has no else branch, so adding a constant to RepoRecommendStockGuruStatus stops this
 * from compiling until it is mapped.
 */
fun RepoRecommendStockGuruStatus.toUseCaseStatus(): RecommendStockGuruReadStatus =
    when (this) {
        RepoRecommendStockGuruStatus.Old -> RecommendStockGuruReadStatus.Old
        RepoRecommendStockGuruStatus.New -> RecommendStockGuruReadStatus.New
        RepoRecommendStockGuruStatus.None -> RecommendStockGuruReadStatus.None
    }


/**
 * Likewise, a new RecommendStockGuruReadStatus constant must be mapped here before the code
 * compiles.
 */
fun RecommendStockGuruReadStatus.toRepoStatus(): RepoRecommendStockGuruStatus =
    when (this) {
        RecommendStockGuruReadStatus.Old -> RepoRecommendStockGuruStatus.Old
        RecommendStockGuruReadStatus.New -> RepoRecommendStockGuruStatus.New
        RecommendStockGuruReadStatus.None -> RepoRecommendStockGuruStatus.None
    }
