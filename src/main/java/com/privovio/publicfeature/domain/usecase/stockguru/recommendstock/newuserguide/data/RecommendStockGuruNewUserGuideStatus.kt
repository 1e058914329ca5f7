/*
 * Enum with exactly two states, Completed and Incomplete, for the guide's completion status.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide.data

/**
 * 個股分析師使用者引導完成狀態
 */
enum class RecommendStockGuruNewUserGuideStatus {

    Completed,
    Incomplete,
}
