/*
 * Read state of the recommended-stock summary: Old, New, or None when no summary exists.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.data

enum class RepoRecommendStockGuruStatus {

    /**
     * 舊摘要
     */
    Old,

    /**
     * 新摘要
     */
    New,

    /**
     * 無推薦股摘要
     */
    None,
}
