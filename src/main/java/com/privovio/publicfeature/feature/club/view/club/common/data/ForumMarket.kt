package com.privovio.publicfeature.feature.club.view.club.common.data

/**
 * 股票標籤的市場別
 */
enum class ForumMarket {
    /** 上市櫃 */
    TW,

    /** 興櫃 */
    EMERGING,

    /** 美股 */
    US,
}
