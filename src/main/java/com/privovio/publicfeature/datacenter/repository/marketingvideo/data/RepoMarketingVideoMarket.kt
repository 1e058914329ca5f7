/*
 * Names the two stock markets a marketing video can belong to.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * 行銷影片所屬市場。
 */
enum class RepoMarketingVideoMarket {
    TW_STOCK,
    US_STOCK,
}
