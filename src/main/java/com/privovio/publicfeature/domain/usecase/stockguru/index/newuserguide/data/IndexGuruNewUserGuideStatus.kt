package com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.data

/**
 * 是否已完成用戶導引
 */
enum class IndexGuruNewUserGuideStatus {
    /**
     * 已完成
     */
    IsCompleted,

    /**
     * 尚未完成
     */
    IsIncomplete
}
