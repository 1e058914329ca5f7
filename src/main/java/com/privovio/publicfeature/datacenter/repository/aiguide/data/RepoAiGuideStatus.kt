package com.privovio.publicfeature.datacenter.repository.aiguide.data

/**
 * AI 投資小百科的閱讀狀態
 */
enum class RepoAiGuideStatus {
    /** 沒有內容 */
    Empty,

    /** 已讀過 */
    Old,

    /** 有未讀的新內容 */
    New
}
